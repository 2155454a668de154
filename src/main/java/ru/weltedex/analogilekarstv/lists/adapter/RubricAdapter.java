package ru.weltedex.analogilekarstv.lists.adapter;

import java.util.ArrayList;

import ru.weltedex.analogilekarstv.presentation.adapter.DrugAdapter;

/** The drugs of a rubric: the same rows as DrugAdapter, opened from the list's own context. */
public class RubricAdapter extends DrugAdapter {

    public RubricAdapter(ArrayList rubrics) {
        super(rubrics, null);
    }
}

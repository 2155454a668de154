package ru.weltedex.analogilekarstv.adapters;

import android.content.Context;

import java.util.ArrayList;

import ru.weltedex.analogilekarstv.models.Drug2;

/** The drugs the old search found: the older lists' rows (name, prices, rating), each opening the older card. */
public class DrugAdapter extends ru.weltedex.analogilekarstv.presentation.adapter.DrugAdapter {
    /** from names the screen that shows the list ("SearchActivity"). */
    public DrugAdapter(ArrayList<Drug2> drugs, Context context, String from) {
        super(drugs, context);
    }
}

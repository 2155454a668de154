package ru.weltedex.analogilekarstv.adapters;

import android.content.Context;

import java.util.ArrayList;

import ru.weltedex.analogilekarstv.models.Drug2;

/** The analogs the old search found, in the same rows as the drugs. */
public class AnalogAdapter extends DrugAdapter {
    public AnalogAdapter(ArrayList<Drug2> analogs, Context context, String from) {
        super(analogs, context, from);
    }
}

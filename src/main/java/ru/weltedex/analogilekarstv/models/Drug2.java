package ru.weltedex.analogilekarstv.models;

import ru.weltedex.analogilekarstv.model.Drug;

/** The old search screen's name for the older API's list drug: name, name id, cost range, release form id, rating. */
public class Drug2 extends Drug {
    public Drug2(String name, int id, int maxCost, int minCost, int form, float rating) {
        super(name, id, maxCost, minCost, form, rating);
    }
}

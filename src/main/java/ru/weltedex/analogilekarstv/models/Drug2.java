package ru.weltedex.analogilekarstv.models;

/** One drug of the old search screen's lists: name, name id, cost range, release form id and rating. */
public class Drug2 {
    private final String name;
    private final int id;
    private final int maxCost;
    private final int minCost;
    private final int form;
    private final float rating;

    public Drug2(String name, int id, int maxCost, int minCost, int form, float rating) {
        this.name = name;
        this.id = id;
        this.maxCost = maxCost;
        this.minCost = minCost;
        this.form = form;
        this.rating = rating;
    }

    public String getName() {
        return name;
    }

    public int getMaxCost() {
        return maxCost;
    }

    public int getMinCost() {
        return minCost;
    }

    public float getRating() {
        return rating;
    }
}

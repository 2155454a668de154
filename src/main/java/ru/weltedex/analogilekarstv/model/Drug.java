/*
 * Holds one drug row of the older lists as read from JSON: name, ids, price range and rating. It
 * has getters only, so nothing changes it after construction.
 */
package ru.weltedex.analogilekarstv.model;

/** One drug of an older API list (by active element, brand or rubric; analogs). */
public class Drug {
    private String name;
    private int nameId;
    private int maxCost;
    private int minCost;
    private int formId;
    private float rating;

    /**
     * The maximum cost comes before the minimum in the parameters, so callers must pass max_cost
     * first.
     */
    public Drug(String name, int nameId, int maxCost, int minCost, int formId, float rating) {
        this.name = name;
        this.nameId = nameId;
        this.maxCost = maxCost;
        this.minCost = minCost;
        this.formId = formId;
        this.rating = rating;
    }

    public String getName() {
        return name;
    }

    public int getNameId() {
        return nameId;
    }

    public int getMaxCost() {
        return maxCost;
    }

    public int getMinCost() {
        return minCost;
    }

    public int getFormId() {
        return formId;
    }

    public float getRating() {
        return rating;
    }
}

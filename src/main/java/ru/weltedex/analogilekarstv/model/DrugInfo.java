/*
 * Carries one product of the older drug card together with the lists shown under it: reviews,
 * analogs and active element names. It has only getters, and every value is set once through the
 * constructor. The three lists are stored and returned as given, not copied, so changing a
 * returned list changes this object's list.
 */
package ru.weltedex.analogilekarstv.model;

import java.util.ArrayList;

/** The older drug card as DrugLoader reads it: the product, its reviews, analogs and active names. */
public class DrugInfo {
    private int productId;
    private String productName;
    private int price;
    private String activeName;
    private int activeId;
    private String brandName;
    private int brandId;
    private String imageUrl;
    private String photoUrl;
    /**
     * rating is an int here, unlike the float rating in Drug.
     */
    private int rating;
    private ArrayList<Review> reviews;
    private ArrayList<Drug> analogs;
    private ArrayList<String> activeNames;

    /**
     * Arguments bind by position, and several neighbouring parameters share a type (the strings,
     * the ints, the three lists), so a swapped argument still compiles.
     */
    public DrugInfo(int productId, String productName, int price, String activeName, int activeId, String brandName,
                    int brandId, String imageUrl, String photoUrl, int rating, ArrayList<Review> reviews,
                    ArrayList<Drug> analogs, ArrayList<String> activeNames) {
        this.productId = productId;
        this.productName = productName;
        this.price = price;
        this.activeName = activeName;
        this.activeId = activeId;
        this.brandName = brandName;
        this.brandId = brandId;
        this.imageUrl = imageUrl;
        this.photoUrl = photoUrl;
        this.rating = rating;
        this.reviews = reviews;
        this.analogs = analogs;
        this.activeNames = activeNames;
    }

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getPrice() {
        return price;
    }

    public String getActiveName() {
        return activeName;
    }

    public int getActiveId() {
        return activeId;
    }

    public String getBrandName() {
        return brandName;
    }

    public int getBrandId() {
        return brandId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public int getRating() {
        return rating;
    }

    public ArrayList<Review> getReviews() {
        return reviews;
    }

    public ArrayList<Drug> getAnalogs() {
        return analogs;
    }

    public ArrayList<String> getActiveNames() {
        return activeNames;
    }
}

/*
 * Plain holder for one first-aid kit drug: product name, active element, brand, price, two image
 * fields and product id. The constructor sets every value once and the class only reads them back.
 * FavoriteStore builds these from kit rows and saves them back, matching them by product id.
 */
package ru.weltedex.analogilekarstv.model;

/** A drug as the older card saves it to the first-aid kit. */
public class DrugRecord {
    private String productName;
    private String activeName;
    private String brandName;
    private int price;
    private String imageUrl;
    /**
     * Picture text as the kit stores it. FavoriteStore fills this from the row's picture and
     * leaves imageUrl null.
     */
    private String imageString;
    private int productId;

    public DrugRecord(String productName, String activeName, String brandName, int price, String imageUrl,
                      String imageString, int productId) {
        this.productName = productName;
        this.activeName = activeName;
        this.brandName = brandName;
        this.price = price;
        this.imageUrl = imageUrl;
        this.imageString = imageString;
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getActiveName() {
        return activeName;
    }

    public String getBrandName() {
        return brandName;
    }

    public int getPrice() {
        return price;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageString() {
        return imageString;
    }

    public int getProductId() {
        return productId;
    }
}

/*
 * Holds the four text columns of a product row, price included as a string; HtmlParser builds one
 * from a fetched page to insert it.
 */
package com.iflytek.database;

/**
 * One kept product, as a row of the product table.
 */
public class DbModel {
    private String productUrl, imageUrl, name, price;

    public DbModel(String productUrl, String imageUrl, String name, String price) {
        this.productUrl = productUrl;
        this.imageUrl = imageUrl;
        this.name = name;
        this.price = price;
    }

    public String getProductUrl() { return productUrl; }
    public String getImageUrl() { return imageUrl; }
    public String getName() { return name; }
    public String getPrice() { return price; }
}

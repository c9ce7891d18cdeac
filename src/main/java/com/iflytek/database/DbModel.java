package com.iflytek.database;
public class DbModel {
    public DbModel(String productUrl, String imageUrl, String name, String price) { }
    public String getProductUrl() { return null; } public String getImageUrl() { return null; }
    public String getName() { return null; } public String getPrice() { return null; }
}

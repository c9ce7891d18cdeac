/*
 * Operations of a product store: add, delete or look up by URL, list each column, and clear
 * everything.
 */
package com.iflytek.database;

public interface DbProductServer {
    boolean addProduct(DbModel model);
    boolean deleteProduct(String productUrl);
    DbModel viewProduct(String productUrl);
    String[] queryImage();
    String[] queryName();
    String[] queryPrice();
    String[] queryProduct();
    void clearProduct();
}

/*
 * Creates product.db at version 1 with one product table whose four text columns match DbModel's
 * fields.
 */
package com.iflytek.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens product.db, which holds the table product that DbProductDao reads and writes.
 */
public class DbOpenHelper extends SQLiteOpenHelper {

    public DbOpenHelper(Context context) {
        super(context, "product.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table product(productUrl text, imageUrl text, name text, price text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Raising the version passed to the constructor drops the table, losing every kept
        // product, then recreates it empty.
        db.execSQL("drop table if exists product");
        onCreate(db);
    }
}

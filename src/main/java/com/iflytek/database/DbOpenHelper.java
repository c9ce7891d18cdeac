package com.iflytek.database;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
public class DbOpenHelper extends SQLiteOpenHelper {
    public DbOpenHelper(Context c) { super(c, "product.db", null, 1); }
    public void onCreate(SQLiteDatabase db) { }
    public void onUpgrade(SQLiteDatabase db, int o, int n) { }
}

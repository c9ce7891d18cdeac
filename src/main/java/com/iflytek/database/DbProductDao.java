/*
 * Stores products in an SQLite table named product with columns productUrl, imageUrl, name and
 * price, reached through DbOpenHelper. Rows are added and deleted by product URL, one row is
 * looked up by URL, or the whole table is cleared. The four query methods each select every row in
 * a separate query with no ORDER BY and return one column as an array. Arrays from different calls
 * therefore line up by index only when they come back in the same row order.
 */
package com.iflytek.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Each method opens the database through the helper and closes it, and any cursor, in finally.
 * Failures are printed and come back as false, null or nothing.
 */
public class DbProductDao implements DbProductServer {

    /**
     * Each DAO has its own helper, and every method asks it for a database handle afresh.
     */
    private DbOpenHelper helper = null;

    public DbProductDao(Context context) {
        helper = new DbOpenHelper(context);
    }

    @Override
    public boolean addProduct(DbModel model) {
        boolean result = false;
        SQLiteDatabase database = null;
        try {
            // The placeholders take the model's values in order: product URL, image URL, name,
            // price.
            String sql = "insert into product(productUrl,imageUrl,name,price) values (?,?,?,?)";
            database = helper.getWritableDatabase();
            database.execSQL(sql,
                    new Object[]{model.getProductUrl(), model.getImageUrl(), model.getName(), model.getPrice()});
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null)
                database.close();
        }
        return result;
    }

    @Override
    public boolean deleteProduct(String productUrl) {
        boolean result = false;
        SQLiteDatabase database = null;
        try {
            // Removes every row with that URL. It returns true even when no row matched, because
            // execSQL reports no row count.
            String sql = "delete from product where productUrl = ?";
            database = helper.getWritableDatabase();
            database.execSQL(sql, new String[]{productUrl});
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null)
                database.close();
        }
        return result;
    }

    @Override
    public DbModel viewProduct(String productUrl) {
        DbModel model = null;
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            String sql = "select * from product where productUrl = ?";
            database = helper.getReadableDatabase();
            cursor = database.rawQuery(sql, new String[]{productUrl});
            // Returns on the first row, so with duplicate URLs only the first match in query order
            // comes back. With no match the result is null. The finally block still closes the
            // cursor and database before either return.
            while (cursor.moveToNext()) {
                model = new DbModel(cursor.getString(cursor.getColumnIndex("productUrl")),
                        cursor.getString(cursor.getColumnIndex("imageUrl")),
                        cursor.getString(cursor.getColumnIndex("name")),
                        cursor.getString(cursor.getColumnIndex("price")));
                return model;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            if (database != null)
                database.close();
        }
        return model;
    }

    @Override
    public String[] queryImage() {
        String[] result = null;
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            String sql = "select * from product";
            database = helper.getReadableDatabase();
            cursor = database.rawQuery(sql, null);
            // The array is sized from the row count before reading, so each row fills one slot. An
            // empty table gives a zero-length array; null comes back only after an exception.
            result = new String[cursor.getCount()];

            int i = 0;
            if (cursor != null)  {
                while (cursor.moveToNext()) {
                    // If the column were missing, getColumnIndex returns -1 and getString throws.
                    // The catch then turns the result into null.
                    result[i] = cursor.getString(cursor.getColumnIndex("imageUrl"));
                    i++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        } finally {
            if (cursor != null)
                cursor.close();
            if (database != null)
                database.close();
        }
        return result;
    }

    @Override
    public String[] queryName() {
        String[] result = null;
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            String sql = "select * from product";
            database = helper.getReadableDatabase();
            cursor = database.rawQuery(sql, null);
            result = new String[cursor.getCount()];

            int i = 0;
            if (cursor != null)  {
                while (cursor.moveToNext()) {
                    result[i] = cursor.getString(cursor.getColumnIndex("name"));
                    i++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        } finally {
            if (cursor != null)
                cursor.close();
            if (database != null)
                database.close();
        }
        return result;
    }

    @Override
    public String[] queryPrice() {
        String[] result = null;
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            String sql = "select * from product";
            database = helper.getReadableDatabase();
            cursor = database.rawQuery(sql, null);
            result = new String[cursor.getCount()];

            int i = 0;
            if (cursor != null)  {
                while (cursor.moveToNext()) {
                    result[i] = cursor.getString(cursor.getColumnIndex("price"));
                    i++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        } finally {
            if (cursor != null)
                cursor.close();
            if (database != null)
                database.close();
        }
        return result;
    }

    @Override
    public String[] queryProduct() {
        String[] result = null;
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            String sql = "select * from product";
            database = helper.getReadableDatabase();
            cursor = database.rawQuery(sql, null);
            result = new String[cursor.getCount()];

            int i = 0;
            if (cursor != null)  {
                while (cursor.moveToNext()) {
                    result[i] = cursor.getString(cursor.getColumnIndex("productUrl"));
                    i++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        } finally {
            if (cursor != null)
                cursor.close();
            if (database != null)
                database.close();
        }
        return result;
    }

    @Override
    public void clearProduct() {
        SQLiteDatabase database = null;
        try {
            // Deletes all rows. A failure is only printed, and callers get no result.
            String sql = "delete from product";
            database = helper.getReadableDatabase();
            database.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null)
                database.close();
        }
    }
}

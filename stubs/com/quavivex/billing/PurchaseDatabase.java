/*
 * Stand-in for the platform's in-app billing service, written for this project.
 * It answers unpaid: nothing is ever sold or reported owned on its own.
 */
package com.quavivex.billing;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The owned products, one row each in table "purchased", column "_id" = product id. Only
 * PurchaseObserverRegistry.reportPurchaseState writes to it.
 */
public final class PurchaseDatabase {
    private static final String TABLE = "purchased";

    private final Helper helper;
    private final SQLiteDatabase db;

    public PurchaseDatabase(Context context) {
        helper = new Helper(context);
        db = helper.getWritableDatabase();
    }

    /** One row per owned product, column "_id" = the product id. */
    public Cursor queryAllPurchasedItems() {
        return db.query(TABLE, new String[] {"_id"}, null, null, null, null, null);
    }

    public void close() {
        helper.close();
    }

    void addPurchase(String productId) {
        ContentValues values = new ContentValues();
        values.put("_id", productId);
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    void removePurchase(String productId) {
        db.delete(TABLE, "_id=?", new String[] {productId});
    }

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "purchase.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id TEXT PRIMARY KEY)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}

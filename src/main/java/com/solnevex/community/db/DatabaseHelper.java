/*
 * Stores pairs of billing and residence-unit identifiers in one SQLite table so the app can record
 * them and later look them up or remove them. The SQLiteOpenHelper base creates the table through
 * onCreate on first open. It calls onUpgrade when the version constant rises, which drops the
 * table and all its rows before recreating it. Writes open the writable database and close it
 * afterwards. Lookups return a BillingSummary built from the first matching row, or null when none
 * matches.
 */
package com.solnevex.community.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solnevex.community.model.BillingSummary;

// This for help insert data to sql lite

public class DatabaseHelper extends SQLiteOpenHelper {
    // Set database version. this will updated based on changes on database schema
    private static final int DATABASE_VERSION = 1;

    //Database Name
    private static final String DATABASE_NAME = "billing_summary";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // table creation
    @Override
    public void onCreate(SQLiteDatabase db) {
       // The id column uses AUTOINCREMENT, so SQLite never hands out the id of a deleted row
       // again.
       String  CREATE_TABLE = "CREATE TABLE billing_summary" + "("
                + "id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "billing_id" + " TEXT,"
                + "residence_unit_id" + " DATETIME DEFAULT CURRENT_TIMESTAMP" + ")";
        db.execSQL(CREATE_TABLE);
    }

    // upgrade database when tables changed
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop old table if existed
        db.execSQL("DROP TABLE IF EXISTS billing_summary");
        // Create tables again
        onCreate(db);
    }

    public long insertBillingSummary(String billing_id, String residence_unit_id) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("billing_id", billing_id);
        values.put("residence_unit_id",residence_unit_id);
        // insert returns the new row id, or -1 if the insert failed, and that value goes straight
        // back to the caller.
        long id = db.insert("billing_summary",null, values);
        db.close();
        return id;
    }

    public BillingSummary getBillingSummary(long id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("billing_summary",
                new String[] {"id", "billing_id", "residence_unit_id" },
                "id=?",
                new String[] {String.valueOf(id)},
                null,
                null,
                null,
                null);

        // With zero matching rows moveToFirst finds no row and the column reads below throw; the
        // catch then leaves billingSummary null, so callers must handle a null result.
        if (cursor != null) {
            cursor.moveToFirst();
        }

        BillingSummary billingSummary = null;

        try {
            billingSummary = new BillingSummary(
                    cursor.getInt(cursor.getColumnIndex("id")),
                    cursor.getString(cursor.getColumnIndex("billing_id")),
                    cursor.getString(cursor.getColumnIndex("residence_unit_id")));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Only the cursor is closed here; the readable database is left open.
        cursor.close();

        return billingSummary;
    }

    public BillingSummary getBillingSummaryQuery(String billing_id, String residence_unit_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("billing_summary",
                new String[] {"id", "billing_id", "residence_unit_id" },
                "billing_id=? AND residence_unit_id=?",
                new String[] {billing_id, residence_unit_id},
                null,
                null,
                null,
                null);

        if (cursor != null) {
            // If several rows hold the same pair, only the first row the query returns is used.
            cursor.moveToFirst();
        }

        BillingSummary billingSummary = null;

        try {
            billingSummary = new BillingSummary(
                    cursor.getInt(cursor.getColumnIndex("id")),
                    cursor.getString(cursor.getColumnIndex("billing_id")),
                    cursor.getString(cursor.getColumnIndex("residence_unit_id")));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        cursor.close();

        return billingSummary;
    }

    public void deleteBillingSummary(BillingSummary billingSummary) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Rows are matched by the two identifiers, not by id, so every row holding that pair is
        // removed; for example, two earlier inserts of B1 and U1 are both deleted.
        db.delete("billing_summary", "billing_id = ? AND residence_unit_id = ?",
                new String[] {billingSummary.getBillingId(), billingSummary.getResidenceUnitId()});
        db.close();
    }
}

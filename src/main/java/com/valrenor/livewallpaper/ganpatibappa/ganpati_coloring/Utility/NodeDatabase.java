/*
 * SQLite helper for the coloring pictures. The first open creates the "node" table with one row
 * for each of ten pictures, every row starting with isAvailable '0'; setConditions then writes one
 * value into a column of every row.
 */
package com.valrenor.livewallpaper.ganpatibappa.ganpati_coloring.Utility;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The coloring pictures' database: one row per picture in the table "node", with the flag
 * "isAvailable" that setConditions sets.
 */
public class NodeDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "node.db";
    private static final String TABLE_NODE = "node";
    /**
     * Rows get ids 1 to 10.
     */
    private static final int PICTURE_COUNT = 10;

    public NodeDatabase(Context context) {
        // Database version 1; onUpgrade is empty, so nothing changes if this number is raised.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // isAvailable is stored as text, and new rows hold '0' because only the id is inserted.
        db.execSQL("CREATE TABLE " + TABLE_NODE + " (_id INTEGER PRIMARY KEY, isAvailable TEXT DEFAULT '0')");
        for (int i = 1; i <= PICTURE_COUNT; i++) {
            ContentValues values = new ContentValues();
            values.put("_id", i);
            db.insert(TABLE_NODE, null, values);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Creates the database on first use, and opens it. */
    public void createDatabase() {
        // The first call creates the file and runs onCreate; later calls just open it.
        getWritableDatabase();
    }

    /** Sets column to value in every picture's row. */
    public void setConditions(String column, String value) {
        // The column name is pasted into the SQL, so it must be a real column such as isAvailable;
        // only the value is bound. With no WHERE clause, every row changes.
        getWritableDatabase().execSQL("UPDATE " + TABLE_NODE + " SET " + column + " = ?", new Object[]{value});
    }
}

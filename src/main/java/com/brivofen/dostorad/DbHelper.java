/*
 * Keeps favourite movies in one SQLite table keyed by id. The open helper creates the table the
 * first time the database is opened, getFavouriteById tells whether a row with that id exists,
 * removeFavouriteById deletes it and addFavourite inserts a row the caller builds. Each call gets
 * the database from the helper, which caches the open connection.
 */
package com.brivofen.dostorad;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local favourites database: a table "favourite" of id, title and image.
 */
public class DbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "favourite.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_FAVOURITE = "favourite";

    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the primary key, so inserting an id already stored fails instead of adding a
        // second row.
        db.execSQL("CREATE TABLE " + TABLE_FAVOURITE + " (id TEXT PRIMARY KEY, title TEXT, image TEXT)");
    }

    /**
     * Runs only when DATABASE_VERSION rises above the stored version; as it does nothing, a raised
     * version leaves the old table as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean getFavouriteById(String id) {
        Cursor cursor = getReadableDatabase().query(TABLE_FAVOURITE, null, "id = ?", new String[]{id}, null, null, null);
        try {
            // True when at least one row matches; the finally closes the cursor even if
            // moveToFirst throws.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public void removeFavouriteById(String id) {
        getWritableDatabase().delete(TABLE_FAVOURITE, "id = ?", new String[]{id});
    }

    /**
     * table and nullColumnHack go straight to SQLiteDatabase.insert, so the caller must name the
     * favourite table and fill id, title and image; the -1 of a failed insert is dropped.
     */
    public void addFavourite(String table, ContentValues values, String nullColumnHack) {
        getWritableDatabase().insert(table, nullColumnHack, values);
    }
}

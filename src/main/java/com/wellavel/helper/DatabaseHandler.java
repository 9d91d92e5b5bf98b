/*
 * Keeps favorite messages in one SQLite table of id, category and message, with the id as primary
 * key. addContact writes a row, getAllContacts reads every row back as FavoriteList objects sorted
 * by id, and deleteContact removes one row by id. Each of these methods opens the database and
 * closes it before returning, so an instance holds no open connection between calls.
 */
package com.wellavel.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.wellavel.getter_setter.FavoriteList;

import java.util.ArrayList;

/**
 * Stores the favorite messages. The message id is the key, so a message saved twice is kept once.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    /**
     * Raising this makes onUpgrade run on existing databases, which drops the table, so every
     * stored favorite is lost.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "favorites.db";
    private static final String TABLE_FAVORITES = "favorites";
    private static final String KEY_ID = "id";
    private static final String KEY_CATEGORY = "category";
    private static final String KEY_MESSAGE = "message";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_FAVORITES + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_CATEGORY + " TEXT," + KEY_MESSAGE + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITES);
        onCreate(db);
    }

    public void addContact(Contact contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_ID, contact.getID());
        values.put(KEY_CATEGORY, contact.getCategory());
        values.put(KEY_MESSAGE, contact.getMessage());
        // CONFLICT_REPLACE turns a second save of the same id into an overwrite: the row keeps
        // that id with the newest category and message, so ids are never duplicated.
        db.insertWithOnConflict(TABLE_FAVORITES, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }

    /**
     * Every favorite, by message id.
     */
    public ArrayList<FavoriteList> getAllContacts() {
        ArrayList<FavoriteList> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_FAVORITES, new String[]{KEY_ID, KEY_CATEGORY, KEY_MESSAGE},
                null, null, null, null, KEY_ID);
        // Columns 0, 1 and 2 follow the projection order above; an empty table skips the loop and
        // an empty list is returned.
        while (cursor.moveToNext()) {
            list.add(new FavoriteList(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        db.close();
        return list;
    }

    public void deleteContact(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // An id with no row deletes nothing.
        db.delete(TABLE_FAVORITES, KEY_ID + " = ?", new String[]{String.valueOf(id)});
        db.close();
    }
}

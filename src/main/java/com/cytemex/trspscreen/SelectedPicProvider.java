/*
 * Serves one SQLite table, selected_pic_t in trspscreen.db, through the ContentProvider calls.
 * Query, insert and update go straight to the database, while delete always throws. The helper is
 * built in onCreate, and the table is created the first time a readable or writable database is
 * requested.
 */
package com.cytemex.trspscreen;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * content://com.longjine.trspscreen/selected_pic_t: the table whose single row keeps, in
 * cur_pic_pos, the picture chosen in PictureActivity.
 */
public class SelectedPicProvider extends ContentProvider {

    private static final String TABLE = "selected_pic_t";

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // Schema version 1 with an empty onUpgrade, so raising the version would leave the table
        // as it is.
        helper = new SQLiteOpenHelper(getContext(), "trspscreen.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, cur_pic_pos INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The uri is ignored: every query reads selected_pic_t, with no grouping or having clause.
        return helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(TABLE, null, values);
        // SQLiteDatabase.insert returns -1 on failure, so a failed insert yields the given uri
        // with -1 appended.
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The app never deletes the row");
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}

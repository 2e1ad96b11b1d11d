/*
 * Keeps saved favourite commands in a SQLite table and serves them through a ContentProvider. The
 * database helper is built in onCreate, but the file is opened only on the first query, insert or
 * delete. Every operation works on the profile table whatever URI it receives, except delete,
 * which takes the row id from the URI. Cursors from query are registered on CONTENT_URI_PROFILE,
 * and insert and delete both call notifyChange on that same URI, so open cursors learn when rows
 * change.
 */
package com.ixdevan.benzaied.ussdservicesalg.Data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Saved favourite commands: each row holds a label (nom), a USSD command (msg) and the operator
 * code it was saved under (oper). Inserts and deletes notify CONTENT_URI_PROFILE, so a loader on
 * it reloads by itself.
 */
public class DataProvider extends ContentProvider {

    public static final String AUTHORITY = "com.ixdevan.benzaied.ussdservicesalg.provider";
    public static final String TABLE_PROFILE = "profile";
    public static final Uri CONTENT_URI_PROFILE = Uri.parse("content://" + AUTHORITY + "/" + TABLE_PROFILE);

    private SQLiteOpenHelper dbHelper;

    @Override
    public boolean onCreate() {
        // SQLiteOpenHelper runs the inner onCreate only when favoris.db does not exist yet, so the
        // table is created once per install at version 1.
        dbHelper = new SQLiteOpenHelper(getContext(), "favoris.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // With AUTOINCREMENT, SQLite never reuses the id of a deleted row, so a URI ending
                // in an old id cannot reach a newer favourite.
                db.execSQL("CREATE TABLE " + TABLE_PROFILE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, nom TEXT, msg TEXT, oper INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The uri is not inspected here. Projection, selection, arguments and sort order pass
        // straight to the profile table, with no grouping and no having clause.
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE_PROFILE, projection, selection, selectionArgs, null, null, sortOrder);
        // Ties the cursor to the URI that insert and delete notify, so a loader holding this
        // cursor reloads after either change.
        cursor.setNotificationUri(getContext().getContentResolver(), CONTENT_URI_PROFILE);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns -1 when the row cannot be added, and the returned URI then
        // ends in /-1.
        long id = dbHelper.getWritableDatabase().insert(TABLE_PROFILE, null, values);
        notifyChange();
        return ContentUris.withAppendedId(CONTENT_URI_PROFILE, id);
    }

    /**
     * Deletes the row whose id ends the URI, as in CONTENT_URI_PROFILE/7.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // selection and selectionArgs are not used, and only the last path segment is matched.
        // CONTENT_URI_PROFILE itself gives the segment "profile", which matches no integer _id, so
        // the count is 0.
        int count = dbHelper.getWritableDatabase().delete(TABLE_PROFILE, "_id=?", new String[]{uri.getLastPathSegment()});
        notifyChange();
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Passing a null observer notifies every observer registered on CONTENT_URI_PROFILE, including
     * the cursors from query.
     */
    private void notifyChange() {
        Context context = getContext();
        context.getContentResolver().notifyChange(CONTENT_URI_PROFILE, null);
    }
}

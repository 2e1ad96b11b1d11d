/*
 * Creates codes.db and fills its codes table from a semicolon-separated raw resource the first
 * time the database is opened, then answers lookups by operator. SQLiteOpenHelper calls onCreate
 * lazily, on the first getReadableDatabase, which is why the context is kept for reading the
 * resource there. getAllCodes_fr and getAllCodes_Ar share one query and differ only in the label
 * column they read. Each returns a fresh list of Code_Model pairs of code and label.
 */
package com.ixdevan.benzaied.ussdservicesalg.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixdevan.benzaied.ussdservicesalg.R;
import com.ixdevan.benzaied.ussdservicesalg.utiles.Code_Model;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * The USSD codes of the three operators, each with a French and an Arabic label. The rows ship in
 * res/raw/codes.csv (operator;code;French;Arabic) and fill the table when it is created.
 */
public class DatabaseTable extends SQLiteOpenHelper {

    private static final String TABLE_CODES = "codes";
    private final Context context;

    public DatabaseTable(Context context) {
        // Version 1 with no upgrade steps, so onCreate, and with it the CSV import, runs only when
        // codes.db is first created.
        super(context, "codes.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_CODES + " (oper INTEGER, code TEXT, nom_fr TEXT, nom_ar TEXT)");
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getResources().openRawResource(R.raw.codes), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Every line needs at least four fields. String.split drops trailing empty
                // strings, so a line like a;b;c; gives three fields and row[3] throws. A
                // non-numeric first field makes parseInt throw. Neither exception is caught.
                String[] row = line.split(";");
                ContentValues values = new ContentValues(4);
                // oper is stored as an integer. The text argument of oper=? in getAllCodes still
                // matches, because SQLite applies the column's INTEGER affinity to the compared
                // value.
                values.put("oper", Integer.parseInt(row[0]));
                values.put("code", row[1]);
                values.put("nom_fr", row[2]);
                values.put("nom_ar", row[3]);
                // SQLiteOpenHelper runs onCreate inside a transaction, so all rows are committed
                // together when it returns.
                db.insert(TABLE_CODES, null, values);
            }
            reader.close();
        } catch (IOException e) {
            // onCreate cannot throw a checked exception, so the IOException is rethrown unchecked.
            // It leaves onCreate and makes the database open fail.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<Code_Model> getAllCodes_fr(int operator) {
        return getAllCodes(operator, "nom_fr");
    }

    public ArrayList<Code_Model> getAllCodes_Ar(int operator) {
        return getAllCodes(operator, "nom_ar");
    }

    /**
     * labelColumn goes into the projection as-is, and only the two fixed names from the public
     * wrappers are passed. An operator with no rows gives an empty list.
     */
    private ArrayList<Code_Model> getAllCodes(int operator, String labelColumn) {
        ArrayList<Code_Model> codes = new ArrayList<Code_Model>();
        Cursor cursor = getReadableDatabase().query(TABLE_CODES, new String[]{"code", labelColumn},
                "oper=?", new String[]{String.valueOf(operator)}, null, null, null);
        while (cursor.moveToNext()) {
            // Index 0 is code and index 1 is the label, following the order of the projection
            // array.
            codes.add(new Code_Model(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        return codes;
    }
}

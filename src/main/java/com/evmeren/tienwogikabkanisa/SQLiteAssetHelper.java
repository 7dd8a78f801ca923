package com.evmeren.tienwogikabkanisa;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Scanner;

/**
 * The app's database, copied from assets/databases/NAME on first use by the library's helper, and
 * the queries that the screens run. Each member opens the database itself, so the helper keeps
 * working after close().
 */
public class SQLiteAssetHelper extends com.readystatesoftware.sqliteasset.SQLiteAssetHelper {

    private final Context context;

    public SQLiteAssetHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
    }

    /**
     * The first column of the first row of the query, or null when it finds no row.
     */
    private String GetValue(String sql, String... args) {
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Every hymn as "N. Title", in number order.
     */
    public ArrayList<String> GetHymnList() {
        ArrayList<String> hymns = new ArrayList<String>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT number || '. ' || title FROM hymns ORDER BY number", null);
        while (cursor.moveToNext()) {
            hymns.add(cursor.getString(0));
        }
        cursor.close();
        return hymns;
    }

    public String GetSelectedHymnDetails(String number) {
        return GetValue("SELECT verses FROM hymns WHERE number = ?", number);
    }

    public String GetSelectedHymnTitle(String number) {
        return GetValue("SELECT title FROM hymns WHERE number = ?", number);
    }

    public String GetSelectedHymnTitleEnglish(String number) {
        return GetValue("SELECT title_english FROM hymns WHERE number = ?", number);
    }

    public String GetSelectedHymnYoutubeLink(String number) {
        return GetValue("SELECT youtube_link FROM hymns WHERE number = ?", number);
    }

    /**
     * The stored text size, in sp.
     */
    public int GetFontSize() {
        return Integer.parseInt(GetValue("SELECT font_size FROM settings"));
    }

    public void IncreaseFontSize(String step) {
        getWritableDatabase().execSQL("UPDATE settings SET font_size = font_size + ?", new Object[]{step});
    }

    public void DecreaseFontSize(String step) {
        getWritableDatabase().execSQL("UPDATE settings SET font_size = font_size - ?", new Object[]{step});
    }

    /**
     * The stored installation date as dd-MMM-yyyy; a single character while none is set.
     */
    public String GetInstallationDate() {
        return GetValue("SELECT installation_date FROM licence");
    }

    public void SaveInstallationDate() {
        String today = new SimpleDateFormat("dd-MMM-yyyy").format(new Date());
        getWritableDatabase().execSQL("UPDATE licence SET installation_date = ?", new Object[]{today});
    }

    public void SaveActivationDetails(String code, String date) {
        getWritableDatabase().execSQL("UPDATE licence SET activation_code = ?, activation_date = ?", new Object[]{code, date});
    }

    /**
     * "ACTIVATED" once a code is stored; "EXPIRED" from the expiry date on, 30 days after the
     * installation date (the date HymnDetailFragment shows); "TRIAL" before it, or while no date
     * is set.
     */
    public String GetActivationStatus() {
        if (GetValue("SELECT activation_code FROM licence WHERE activation_code <> ''") != null) {
            return "ACTIVATED";
        }
        try {
            Calendar expiry = Calendar.getInstance();
            expiry.setTime(new SimpleDateFormat("dd-MMM-yyyy").parse(GetInstallationDate()));
            expiry.add(Calendar.DATE, 30);
            if (!new Date().before(expiry.getTime())) {
                return "EXPIRED";
            }
        } catch (ParseException e) {
        }
        return "TRIAL";
    }

    /**
     * Runs each statement of the asset script NAME.sql.
     */
    public void RunSQLScript(String name) throws IOException {
        InputStream in = context.getAssets().open(name + ".sql");
        String script = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        SQLiteDatabase db = getWritableDatabase();
        for (String statement : script.split(";")) {
            if (statement.trim().length() > 0) {
                db.execSQL(statement);
            }
        }
    }
}

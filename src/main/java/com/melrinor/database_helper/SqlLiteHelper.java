package com.melrinor.database_helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reads the recipe database that ships in assets. Its texts are AES with a Base64 key over Base64
 * text, as List_Item_Adapter reads them.
 */
public class SqlLiteHelper {

    private static final String DB_NAME = "recipes.db";
    private final Context context;
    private SQLiteDatabase database;
    /** The result of the last DecryptDatatwo call. */
    public String msgString2;

    public SqlLiteHelper(Context context) {
        this.context = context;
    }

    /** Copies the database from assets to the app's database folder, once. */
    public void CopyDataBaseFromAsset() throws IOException {
        File dbFile = context.getDatabasePath(DB_NAME);
        // An existing file is never recopied, so a changed asset database does not reach an
        // installed app until that file is gone.
        if (dbFile.exists()) {
            return;
        }
        // The database folder may not exist yet on a fresh install, and FileOutputStream does not
        // create folders.
        dbFile.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(DB_NAME);
             OutputStream out = new FileOutputStream(dbFile)) {
            byte[] buffer = new byte[8192];
            int length;
            // read gives -1 at the end of the asset; both streams are closed on exit, also when a
            // read or write throws.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        }
    }

    public void openDataBase() {
        // The file must already have been copied; openDatabase throws when it is missing.
        database = SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
    }

    /** Closes the database if openDataBase opened it. */
    public void close() {
        if (database != null) {
            database.close();
        }
    }

    /** Returns the rows of the type as a JSON array whose keys are the column names. */
    public String getRecipesType(String table, int typeid) {
        JSONArray rows = new JSONArray();
        // Only the type id is bound; the table name becomes part of the SQL text, so it must name
        // an existing table.
        try (Cursor cursor = database.rawQuery("SELECT * FROM " + table + " WHERE type_id = ?",
                new String[]{String.valueOf(typeid)})) {
            while (cursor.moveToNext()) {
                JSONObject row = new JSONObject();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // getString gives null for a NULL column, and put with a null value leaves
                    // that key out of the row.
                    row.put(cursor.getColumnName(i), cursor.getString(i));
                }
                rows.put(row);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return rows.toString();
    }

    public void DecryptDatatwo(String key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES");
        // The decoded key must be 16, 24 or 32 bytes, or init throws.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.decode(key, Base64.DEFAULT), "AES"));
        // On any failure this throws and msgString2 keeps the previous result.
        msgString2 = new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)));
    }
}

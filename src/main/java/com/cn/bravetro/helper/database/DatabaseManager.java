/*
 * Opens or creates a SQLCipher database file at path with the given password. Any exception is
 * logged and gives null, so callers must handle a null handle.
 */
package com.cn.bravetro.helper.database;

import android.util.Log;

import net.sqlcipher.database.SQLiteDatabase;

public final class DatabaseManager {
    public static String TAG = "DatabaseManager";

    public static SQLiteDatabase openDatabase(String path, String password) {

        SQLiteDatabase db = null;
        try {
            Log.d(TAG, "dbPath is: " + path);
            db = SQLiteDatabase.openOrCreateDatabase(path, password, null);
        } catch (Exception e) {
            Log.e(TAG, "IO exception, dbPath is: " + path);
            e.printStackTrace();
        }

        return db;
    }
}

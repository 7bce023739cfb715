/*
 * Stand-in for SQLCipher's SQLiteDatabase: its served AAR needs a package the registry lacks and
 * native libraries that load only on a device. Each member the app calls hands on to Android's
 * own android.database.sqlite.SQLiteDatabase; the password is not applied (plain SQLite).
 */
package net.sqlcipher.database;

import android.content.Context;
import android.database.Cursor;

public class SQLiteDatabase {
    private final android.database.sqlite.SQLiteDatabase db;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    /** Nothing to load: Android's SQLite needs no native library of ours. */
    public static void loadLibs(Context context) {
    }

    /** Opens or creates the plain database at path; the password is ignored. */
    public static SQLiteDatabase openOrCreateDatabase(String path, String password,
            android.database.sqlite.SQLiteDatabase.CursorFactory factory) {
        // Unlike SQLCipher, which encrypts the file with this password, files written here stay
        // unencrypted.
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(path, factory));
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return db.rawQuery(sql, selectionArgs);
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        db.execSQL(sql, bindArgs);
    }

    public boolean isOpen() {
        return db.isOpen();
    }

    public void close() {
        db.close();
    }
}

/*
 * Helpers shared by the database services. Text columns are read from cursor blobs as trimmed
 * UTF-8 strings, and non-empty HTML fragments get a trailing line break and an optional prefix.
 * countRows counts whatever table getTableName names, so each subclass that overrides getTableName
 * counts its own table.
 */
package com.cn.bravetro.helper.database;

import android.database.Cursor;
import android.util.Log;

import java.io.UnsupportedEncodingException;

import net.sqlcipher.database.SQLiteDatabase;

public class BaseService {
    /**
     * Table name for the base class. Subclasses change the table by overriding getTableName,
     * because countRows reads only the method.
     */
    private String tableName = "data";

    /**
     * A missing column (index below 0) leaves blob null, and bytesToString turns that into "", so
     * the result is never null.
     */
    public static String readColumn(Cursor cursor, String columnName) {
        int columnIndex = cursor.getColumnIndex(columnName);
        byte[] blob = null;
        if (columnIndex >= 0) blob = cursor.getBlob(columnIndex);
        return bytesToString(blob);
    }

    /**
     * Null or empty input gives "". Any other text gets a trailing break, e.g. "abc" becomes
     * "abc<br />".
     */
    public static String appendLineBreak(String html) {
        if (html == null) return "";
        if (html.equals("")) return "";
        if (html.length() > 0) {
            return html + "<br />";
        } else {
            return "";
        }
    }

    /**
     * Follows the same rule as appendLineBreak, with pre placed before the text. pre is dropped
     * too when html is null or empty.
     */
    public static String prependLabel(String html, String pre) {
        if (html == null) {
            return "";
        } else if (html.equals("")) {
            return "";
        } else if (html.length() > 0) {
            return pre + html + "<br />";
        } else return "";
    }

    private static String bytesToString(byte[] blob) {
        String content = "";
        if (blob != null) {
            try {
                // A decoding failure leaves content as "". The trim below also strips any
                // whitespace stored at either end of the blob.
                content = new String(blob, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return content.trim();
    }

    public String getTableName() {
        return tableName;
    }

    /**
     * Runs count(*) against getTableName(), so the table follows the subclass. Returns 0 when db
     * is null or no row comes back.
     */
    public int countRows(SQLiteDatabase db) {
        int count = 0;
        if (db != null) {
            String sql = "select count(*) num from " + getTableName();
            Log.d("BaseService", sql);
            Cursor c = db.rawQuery(sql, null);
            if (c.moveToNext()) {
                count = c.getInt(c.getColumnIndex("num"));
            }
            c.close();
        }
        return count;
    }
}

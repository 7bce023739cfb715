/*
 * A key-value store over the caches table (cache_key, cache_value) that holds settings, page
 * positions for several lists and recorded dates. Every write goes through putCache, which looks
 * the key up with getCache and then inserts or updates, so these methods keep one row per key. The
 * typed getters parse the stored text as an int. When the key is absent, they write a default so
 * later reads find it; getSetUpDate skips that write when the current date comes back as 0.
 */
package com.cn.bravetro.helper.database;

import android.database.Cursor;
import android.util.Log;

import com.cn.bravetro.helper.model.ConfigItem;

import net.sqlcipher.database.SQLiteDatabase;

public final class CacheService extends BaseService {
    /**
     * Builds a per-table key, e.g. "data" gives "data_current_read_page_count". pageCountKey
     * returns the same string.
     */
    public static String readPageCountKey(String tableName) {
        return tableName + "_current_read_page_count";
    }

    /**
     * Makes the inherited countRows count the caches table.
     */
    @Override
    public final String getTableName() {
        return "caches";
    }

    /**
     * Defaults to 0, and the first read stores 0 so the key exists afterwards. A stored value that
     * is not an integer makes parseInt throw NumberFormatException.
     */
    public static int getNightMode(SQLiteDatabase db) {
        int nightMode = 0;
        ConfigItem cacheItem = getCache(db, "SETTING_NIGHT_MODE");
        if (cacheItem == null) {
            setNightMode(db, 0);
        } else {
            nightMode = Integer.parseInt(cacheItem.content);
        }
        return nightMode;
    }

    /**
     * Returns null when db is null or the key has no row. Otherwise it takes the first matching
     * row, with title set to the key and content read as trimmed text through readColumn.
     */
    public static ConfigItem getCache(SQLiteDatabase db, String key) {
        ConfigItem ca = null;
        if (db != null) {
            String sql = "SELECT cache_value FROM caches WHERE cache_key='" + key + "'";
            Log.d("CacheService", sql);
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToNext()) {
                ca = new ConfigItem();
                ca.title = key;
                ca.content = readColumn(cursor, "cache_value");
                Log.d("CacheService", "key:" + key + ";value:" + ca.content);
            }
            cursor.close();
        }
        return ca;
    }

    public static void setCurrentReadPage(SQLiteDatabase db, int currentPage) {
        putCache(db, "CURRENT_READ_PAGE_NUM", String.valueOf(currentPage));
    }

    public static void setReadPageCount(SQLiteDatabase db, String tableName, int currentPage) {
        putCache(db, readPageCountKey(tableName), String.valueOf(currentPage));
    }

    /**
     * Does nothing when db is null. The lookup before writing chooses between INSERT and UPDATE,
     * so a second put for the same key overwrites the value instead of adding a row.
     */
    public static void putCache(SQLiteDatabase db, String cacheKey, String cacheValue) {
        if (db != null) {
            if (getCache(db, cacheKey) == null) {
                // insert
                String sql = "INSERT INTO caches (cache_key, cache_value)VALUES ('" + cacheKey + "', '" + cacheValue + "')";
                Log.d("CacheService", sql);
                db.execSQL(sql);
            } else {
                // update
                String sql = "UPDATE caches SET cache_value = '" + cacheValue + "' WHERE cache_key='" + cacheKey + "'";
                Log.d("CacheService", sql);
                db.execSQL(sql);
            }
        }
    }

    /**
     * Uses the same pattern as getNightMode, for SETTING_TEST_MODE with a default of 0.
     */
    public static int getTestMode(SQLiteDatabase db) {
        int testMode = 0;
        ConfigItem cacheItem = getCache(db, "SETTING_TEST_MODE");
        if (cacheItem == null) {
            setTestMode(db, 0);
        } else {
            testMode = Integer.parseInt(cacheItem.content);
        }
        return testMode;
    }

    public static void setCurrentFavoritePage(SQLiteDatabase db, int currentPage) {
        putCache(db, "CURRENT_FAVORITE_PAGE_NUM", String.valueOf(currentPage));
    }

    /**
     * The key is the test id followed directly by TEST_READ_PAGE_NUM, with no separator.
     */
    public static void setTestReadPage(SQLiteDatabase db, String testId, int currentPage) {
        putCache(db, testId + "TEST_READ_PAGE_NUM", String.valueOf(currentPage));
    }

    public static String pageCountKey(String tableName) {
        return tableName + "_current_read_page_count";
    }

    public static void setCurrentTitlePage(SQLiteDatabase db, int currentPage) {
        putCache(db, "CURRENT_TITLE_PAGE_NUM", String.valueOf(currentPage));
    }

    /**
     * Defaults to 20 and stores that default on the first read.
     */
    public static int getFontSize(SQLiteDatabase db) {
        int fontSize = 20;
        ConfigItem cacheItem = getCache(db, "SETTING_FONT_SIZE");
        if (cacheItem == null) {
            setFontSize(db, 20);
        } else {
            fontSize = Integer.parseInt(cacheItem.content);
        }
        return fontSize;
    }

    public static void setCurrentLabel1Page(SQLiteDatabase db, int currentPage) {
        putCache(db, "CURRENT_LABEL1_PAGE_NUM", String.valueOf(currentPage));
    }

    /**
     * Returns the stored date once it exists. On the first call it takes the current date from
     * DateUtils and stores it. If DateUtils returns 0, nothing is stored and 0 is returned, so the
     * next call tries again.
     */
    public static int getSetUpDate(SQLiteDatabase db) {
        int setUpDate = 0;
        ConfigItem cacheItem = getCache(db, "SET_UP_DATE");
        if (cacheItem == null) {
            setUpDate = com.cn.bravetro.helper.util.DateUtils.getCurrentDate();
            if (setUpDate == 0) {
                Log.d("CacheService", "saveSetUpDate use error date");
                return setUpDate;
            } else {
                putCache(db, "SET_UP_DATE", String.valueOf(setUpDate));
            }
        } else {
            setUpDate = Integer.parseInt(cacheItem.content);
        }
        return setUpDate;
    }

    public static void setNightMode(SQLiteDatabase db, int nightMode) {
        putCache(db, "SETTING_NIGHT_MODE", String.valueOf(nightMode));
    }

    /**
     * When the key is absent, this returns one reading of the current date, and saveExitDate
     * stores a second, separate reading.
     */
    public static int getExitDate(SQLiteDatabase db) {
        int exitDate = 0;
        ConfigItem cacheItem = getCache(db, "EXIT_DATE");
        if (cacheItem == null) {
            exitDate = com.cn.bravetro.helper.util.DateUtils.getCurrentDate();
            saveExitDate(db);
        } else {
            exitDate = Integer.parseInt(cacheItem.content);
        }
        return exitDate;
    }

    public static void setTestMode(SQLiteDatabase db, int testMode) {
        putCache(db, "SETTING_TEST_MODE", String.valueOf(testMode));
    }

    /**
     * Overwrites EXIT_DATE with the current date on each call.
     */
    public static void saveExitDate(SQLiteDatabase db) {
        int exitDate = com.cn.bravetro.helper.util.DateUtils.getCurrentDate();
        putCache(db, "EXIT_DATE", String.valueOf(exitDate));
    }

    public static void setSoundMode(SQLiteDatabase db, int soundMode) {
        putCache(db, "SETTING_SOUND_MODE", String.valueOf(soundMode));
    }

    public static void setFontSize(SQLiteDatabase db, int fontSize) {
        putCache(db, "SETTING_FONT_SIZE", String.valueOf(fontSize));
    }

    public static void setTestSummaryReadPage(SQLiteDatabase db, int currentPage) {
        putCache(db, "TEST_SUMMARY_READ_PAGE_NUM", String.valueOf(currentPage));
    }

    public static void setTestDbInit(SQLiteDatabase db, int dbVersion) {
        putCache(db, "TEST_DB_INIT", String.valueOf(dbVersion));
    }

    public static void setUserPoints(SQLiteDatabase db, int points) {
        putCache(db, "USER_POINTS", String.valueOf(points));
    }
}

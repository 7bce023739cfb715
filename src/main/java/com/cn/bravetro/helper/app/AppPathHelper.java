/*
 * Builds file paths under the application's data directory and hands out an SQLCipher database
 * opened from one of them. The constructor fills an AppConfig with fixed values, and getDbPath
 * turns its dbName into a .s3db file path. getDataBase opens that path with the config's password.
 * The opened database is held in a static field, so every instance shares it and reopens it only
 * after it has been closed.
 */
package com.cn.bravetro.helper.app;

import android.util.Log;

import com.cn.bravetro.helper.database.DatabaseManager;
import com.cn.bravetro.helper.model.AppConfig;

import java.io.File;

import net.sqlcipher.database.SQLiteDatabase;

public final class AppPathHelper {
    private SysData app;
    private AppConfig appEntity;
    /**
     * Shared by all instances; null until the first getDataBase call, and set back to null when a
     * closed handle is dropped.
     */
    private static SQLiteDatabase dataBase = null;

    public AppPathHelper(SysData application) {
        this.appEntity = new AppConfig();
        this.app = application;
        this.appEntity.appId = "9999";
        this.appEntity.dbName = "xiaoxueshengxuexiyuandi";
        this.appEntity.lockEnabled = true;
        this.appEntity.password = "YOUR_DB_PASSWORD";
        // Stored as ints, so later checks compare these against 1; SplashController raises low
        // points only when pointsEnabled is 1.
        this.appEntity.pointsEnabled = AppConstants.MODE_ACTIVE;
        this.appEntity.soundSupport = AppConstants.MODE_NONE;
        this.appEntity.randomEnabled = AppConstants.MODE_IDLE;
    }

    /**
     * get app entity
     *
     * @return
     */
    public final AppConfig getAppEntity() {
        Log.d("AppPath", "getAppEntity");
        return this.appEntity;
    }

    /**
     * app data path :s3db
     *
     * @return
     */
    public final String getDbPath() {
        String dbpath;

        if (this.appEntity == null) {
            dbpath = "";
            Log.d("AppPath", "appEntity is null");
        } else {
            dbpath = dataBase(this.appEntity.dbName);
        }
        return dbpath;
    }

    /**
     * getIconPath
     *
     * @param appCode
     * @return
     */
    public final String getIconPath(String appCode) {
        return this.app.getDataPath() + File.separator + "app_icon" + File.separator + appCode
                + ".png";
    }

    /**
     * top image jpg file's path
     *
     * @param appCode
     * @return
     */
    public final String getTopImagePath(String appCode) {
        return this.app.getDataPath() + File.separator + "top_image" + File.separator + appCode
                + ".jpg";
    }

    /**
     * getDataBase, reopens when the cached one was closed
     *
     * @return
     */
    public final synchronized SQLiteDatabase getDataBase() {
        // A handle closed elsewhere is discarded first, so the null check below reopens it instead
        // of returning a closed database.
        if ((dataBase != null) && (!dataBase.isOpen())) {
            Log.d("AppPath", "db is not null and not open");
            dataBase = null;
        }
        if (dataBase == null) {
            Log.d("AppPath", "getDataBase init database!!!!!!");
            String dbPath = getDbPath();
            dataBase = DatabaseManager.openDatabase(dbPath, this.appEntity.password);

        }

        return dataBase;
    }

    /**
     * getZip file's path
     *
     * @return
     */
    public final String getZipPath() {
        return this.app.getDataPath() + File.separator + "data.zip";
    }

    /**
     * s3db file path for a code
     *
     * @param code
     * @return
     */
    private String dataBase(final String code) {
        // For example, a code of abc gives <dataPath>/abc.s3db; getDbPath passes dbName here.
        return this.app.getDataPath() + File.separator + code + ".s3db";
    }

}

package com.cn.bravetro.helper.app;

import android.util.Log;

import com.cn.bravetro.helper.R;
import com.cn.bravetro.helper.database.DatabaseManager;
import com.cn.bravetro.helper.model.AppConfig;

import java.io.File;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * This reader's own settings and the paths of its installed data; built before a Context is attached,
 * so every path is worked out when asked.
 */
public final class ReaderPaths {
    private SysData app;
    private AppConfig appEntity;
    /**
     * Opened on first use by getDataBase and shared by every caller.
     */
    private SQLiteDatabase dataBase = null;

    public ReaderPaths(SysData application) {
        this.app = application;
        this.appEntity = new AppConfig();
        // appId is also the key for the update URLs that UiTools builds.
        this.appEntity.appId = "renjiaobanchuyishuxueshangcezhishidian";
        this.appEntity.dbName = "reader";
        this.appEntity.password = "YOUR_DB_PASSWORD";
        this.appEntity.tableName = "data";
        this.appEntity.lockEnabled = true;
        // TestActivity treats randomEnabled as on only when it equals 1.
        this.appEntity.soundSupport = AppConstants.MODE_ACTIVE;
        this.appEntity.testModeEnabled = true;
        this.appEntity.testCount = 1;
        this.appEntity.randomEnabled = AppConstants.MODE_ACTIVE;
        this.appEntity.pointsEnabled = AppConstants.MODE_ACTIVE;
    }

    /**
     * get app entity; the name is read from the resources on first use
     *
     * @return
     */
    public final AppConfig getAppEntity() {
        // The resource lookup needs a Context, so it waits for the first call instead of running
        // in the constructor.
        if (this.appEntity.appName == null) {
            this.appEntity.appName = this.app.getString(R.string.app_name);
        }
        return this.appEntity;
    }

    /**
     * getDataBase, reopens when the cached one was closed
     *
     * @return
     */
    public final synchronized SQLiteDatabase getDataBase() {
        // A database closed elsewhere is dropped and reopened with the same path and password.
        // Synchronized, so two threads cannot open it twice.
        if ((dataBase != null) && (!dataBase.isOpen())) {
            Log.d("ReaderPath", "db is not null and not open");
            dataBase = null;
        }
        if (dataBase == null) {
            dataBase = DatabaseManager.openDatabase(getDbFilePath(), this.appEntity.password);
        }
        return dataBase;
    }

    public final String getReaderDir() {
        // Rebuilt from getDataPath on every call. For example, the db is
        // <data>/reader/book/reader.s3db.
        return this.app.getDataPath() + File.separator + "reader";
    }

    /**
     * the folder the data zip is unzipped into
     */
    public final String getBookDir() {
        return getReaderDir() + File.separator + "book";
    }

    public final String getDownloadZipPath() {
        return getReaderDir() + File.separator + "data.zip";
    }

    public final String getDbFilePath() {
        return getBookDir() + File.separator + this.appEntity.dbName + ".s3db";
    }

    public final String getSoundPath(String name) {
        return getBookDir() + File.separator + "sound" + File.separator + name;
    }

    /**
     * images named in the content's html
     */
    public final String getResourcePath() {
        return getBookDir() + File.separator + "images";
    }
}

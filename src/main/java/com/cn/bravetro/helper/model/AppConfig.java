package com.cn.bravetro.helper.model;

/**
 * The app's settings in one object; a feature is on when its flag is true or 1.
 */
public final class AppConfig {
    public String appId;

    public String appName;

    public String dbName;

    /**
     * Used by ReaderPaths.getDataBase to open the database file.
     */
    public String password;

    public String tableName;

    public boolean lockEnabled;

    public int soundSupport;

    public boolean testModeEnabled;

    public int testCount;

    public int randomEnabled;

    public int pointsEnabled;

    public AppConfig() {
    }
}

/*
 * Application subclass that holds the app's global state: per-feature view counters, display and
 * points settings kept in static fields, and two path helpers built when the object is created.
 * SplashController fills the settings from the database at startup, and other code reads them
 * through the static getters. getDataPath picks a storage root once and caches it for every later
 * caller.
 */
package com.cn.bravetro.helper.app;

import android.app.Application;
import android.graphics.Color;
import android.os.Environment;
import android.util.Log;

import com.cn.bravetro.helper.util.StorageUtils;
import com.cn.bravetro.helper.model.DeviceInfo;

import java.io.File;

/**
 * global var
 *
 */
public class SysData extends Application {
    /**
     * Static counters shared across the process; isLimitReached compares six of them with fixed
     * caps.
     */
    public static int pageViewCount = 0;
    public static int searchViewCount = 0;
    public static int titleViewCount = 0;
    public static int labelViewCount = 0;
    public static int testViewCount = 0;
    public static int noticeCount = 0;
    public static int reminderCount = 0;
    public static int dismissCount = 0;

    /**
     * Cached by getDataPath on its first call and never recomputed, even if storage is mounted
     * later.
     */
    private static String storagePath = null;
    private static int theme = 0;// 0 : light colors; 1 : dark colors
    private static int testMode = 0;
    private static int soundMode = 0;
    private static int fontSize = 0;
    private static int userPoints = 0;
    /**
     * exitDate is compared as an int with DateUtils.getCurrentDate in SplashController; setUpDate
     * is stored but has no getter.
     */
    private static int exitDate = 0;
    private static int setUpDate = 0;

    public DeviceInfo currentTest;
    /**
     * reader data path set
     */
    public ReaderPaths readerPaths;
    /**
     * app data path set
     */
    public AppPathHelper appPaths;

    public static boolean enabled = true;

    /**
     * Returns true on every call; SplashHandler checks it before showing either ad.
     */
    public static boolean isEnabled() {
        return true;
    }

    {
        // This instance initializer runs during construction, before onCreate, so both helpers
        // exist as soon as the Application object does. AppPathHelper's constructor only stores
        // this reference, so no path is computed yet.
        readerPaths = new ReaderPaths(this);
        appPaths = new AppPathHelper(this);
    }

    public static void setThemeMode(final int themeIn) {
        theme = themeIn;
    }

    public static int getThemeMode() {
        return theme;
    }

    /**
     * True once any listed counter hits its cap: 3 for most, 5 for titleViewCount; noticeCount and
     * dismissCount are not checked.
     */
    public static boolean isLimitReached() {
        return (pageViewCount >= 3 || searchViewCount >= 3 || titleViewCount >= 5
                || labelViewCount >= 3 || testViewCount >= 3 || reminderCount >= 3);

    }

    public static void setSoundMode(final int soundModeIn) {
        soundMode = soundModeIn;
    }

    public static int getSoundMode() {
        return soundMode;
    }

    public static void setTestMode(int testMode) {
        SysData.testMode = testMode;
    }

    public static int getTestMode() {
        return testMode;
    }

    public static void setFontSize(final int fontSizeIn) {
        fontSize = fontSizeIn;
    }

    public static int getFontSize() {
        return fontSize;
    }

    public static void setUserPoints(final int userPointsIn) {
        userPoints = userPointsIn;
    }

    public static int getUserPoints() {
        return userPoints;
    }

    public static void setSetUpDate(final int setUpDateIn) {
        setUpDate = setUpDateIn;
    }

    public static void setExitDate(final int exitDateIn) {
        exitDate = exitDateIn;
    }

    public static int getExitDate() {
        return exitDate;
    }

    /**
     * Decrements but clamps at zero, so calling with no points left keeps them at 0.
     */
    public static void useUserPoint() {
        userPoints--;
        if (userPoints < 0) {
            userPoints = 0;
        }
    }

    public static int getBackgroundColor() {
        // Background is the light colour only when theme is 0; getForegroundColor mirrors it, so
        // text contrasts with the background for theme 0 or 1.
        return Color.parseColor((theme == 0) ? "#DDDED6" : "#1A1A1A");
    }

    public static int getForegroundColor() {
        return Color.parseColor((theme == 1) ? "#DDDED6" : "#1A1A1A");
    }

    /**
     * auto get data's saving path
     *
     * @return dir
     */
    public final String getDataPath() {
        // Returns the cached root when set. Otherwise it chooses external storage when that is
        // mounted and reports more than 10 in StorageUtils' units, and the internal data directory
        // if not.
        String dataPath = SysData.storagePath;
        if (dataPath == null) {
            // sd card or internal storage???
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                    && StorageUtils.getExternalStorageSize() > 10) {
                Log.d("SysData", "this phone have sdcard, data will install in sdcard storage.");
                // For example, the root becomes <externalDir>/<package>, created with mkdirs if
                // absent.
                dataPath = Environment.getExternalStorageDirectory().toString() + File.separator
                        + getPackageName();
                File file = new File(dataPath);
                if (!file.exists()) {
                    Log.d("SysData", "sdcard path does not exists, create it. path: " + dataPath);
                    file.mkdirs();
                }
            } else {
                Log.d("SysData", "this phone do not have sdcard, data will install in internal storage.");
                // Environment.getDataDirectory is normally /data, giving /data/data/<package>; no
                // directory is created on this branch.
                dataPath = File.separator + "data"
                        + Environment.getDataDirectory().getAbsolutePath() + File.separator
                        + getPackageName();
            }
            // Stored statically, so later calls and other instances reuse the first choice.
            SysData.storagePath = dataPath;
        }
        return SysData.storagePath;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}

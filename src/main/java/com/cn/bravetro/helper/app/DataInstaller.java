package com.cn.bravetro.helper.app;

import android.app.Activity;
import android.util.Log;

import com.cn.bravetro.helper.util.FileUtils;

import java.io.File;

/**
 * Installs the bundled data zip: decides whether it is needed, copies the raw resource out, opens up the rights.
 */
public final class DataInstaller {
    private Activity activity;

    /**
     * The SysData argument is not kept; only the activity is used, for its resources.
     */
    public DataInstaller(Activity activity, SysData app) {
        this.activity = activity;
    }

    /**
     * The db is missing, or the zip or the db is 3096 bytes or smaller, treated as truncated.
     */
    public final boolean needsDbInit(int rawResId, String zipPath, String dbPath) {
        if (!new File(dbPath).exists()) {
            return true;
        }
        Log.d("Setup", "needsDbInit: zip " + zipPath + " db " + dbPath);
        // A missing zip has length 0, so it too counts as needing the install. rawResId is not
        // read here.
        return new File(zipPath).length() <= 3096 || new File(dbPath).length() <= 3096;
    }

    public final void copyRawToFile(int rawResId, String path) {
        // Parent folders must exist before the copy opens the target path.
        new File(path).getParentFile().mkdirs();
        FileUtils.copyStreamToFile(this.activity.getResources().openRawResource(rawResId), path);
    }

    /**
     * the installed files readable and writable
     */
    public static void runChmod(String dir) {
        try {
            // Waits for chmod to end, so the rights are set before the caller goes on. A failure
            // is only logged.
            Runtime.getRuntime().exec(new String[]{"chmod", "-R", "777", dir}).waitFor();
        } catch (Exception e) {
            Log.e("Setup", "chmod failed: " + dir);
        }
    }
}

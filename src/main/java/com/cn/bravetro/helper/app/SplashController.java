/*
 * Drives a splash screen that installs bundled data, loads settings into SysData, and then moves
 * on to a target activity. setupSplash sizes the header and starts InitThread, which runs
 * initAppData. That method unpacks data per mode, reads settings, may broadcast a launcher
 * shortcut and posts message 0 to uiHandler. SplashHandler then marks initialized, schedules the
 * click listeners and drives the ad wait threads, whose messages end in jumpToMain. The fields
 * initialized and jumped are shared with those threads and the handler, and they keep jumpToMain
 * from running before init or more than once.
 */
package com.cn.bravetro.helper.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.bravetro.helper.R;
import com.cn.bravetro.helper.database.CacheService;
import com.cn.bravetro.helper.util.DateUtils;
import com.cn.bravetro.helper.util.FileUtils;
import com.cn.bravetro.helper.util.ResourceUtils;
import com.cn.bravetro.helper.util.StorageUtils;
import com.cn.bravetro.helper.model.ConfigItem;

import java.io.File;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Splash controller
 *
 */
public final class SplashController {
    /**
     * Tag shared by the helper threads, listeners and handler so all splash logs read together.
     */
    static String logTag = "AppInit";
    /**
     * activity
     */
    Activity activity;
    /**
     * global SysData
     */
    private SysData app;
    /**
     * splash mode type, 1 to 3
     */
    private int mode;
    /**
     * target activity called by splash
     */
    private Class targetClass;
    /**
     * raw data resource id
     */
    private int rawResId;
    /**
     * View ids resolved by name in the constructor; they stay 0 when the mode is not 1, 2 or 3.
     */
    private int topViewId;
    private int iconViewId;
    private int nameViewId;
    private int startIconViewId;
    private int infoViewId;
    /**
     * Package-visible because SplashHandler uses it to find the container for the splash ad.
     */
    int rlViewId;
    /**
     * had jumped to target activity?
     */
    boolean jumped = false;
    /**
     * database helper
     */
    private CacheService dbHelper = new CacheService();
    /**
     * handler for init and ad messages
     */
    @SuppressLint("HandlerLeak")
    Handler uiHandler = new SplashHandler(this);
    /**
     * have pass init ?
     */
    boolean initialized = false;
    /**
     * progress
     */
    ProgressDialog loadingDialog;
    /**
     * waiting for focus?
     */
    public boolean waitingForFocus = false;

    /**
     * we set resid value in construct
     * 
     * @param active
     *            target activity
     * @param application
     *            global SysData
     * @param modeIn
     *            splash mode type, 1 to 3
     * @param classMain
     *            target activity called by splash
     */
    public SplashController(Activity active, SysData application, int modeIn, Class classMain) {
        activity = active;
        app = application;
        mode = modeIn;
        targetClass = classMain;
        // Each mode reads the same view roles under its own name prefix: reader_, union_ or
        // library_. For example, mode 2 looks up union_splash_app_top for the header image.
        switch (mode) {
        case 1:
            this.rawResId = ResourceUtils.getResourceId(this.activity, "data", "raw");
            this.topViewId = ResourceUtils.getResourceId(this.activity, "reader_splash_app_top",
                    "id");
            this.iconViewId = ResourceUtils.getResourceId(this.activity, "reader_splash_app_icon",
                    "id");
            this.nameViewId = ResourceUtils.getResourceId(this.activity, "reader_splash_app_name",
                    "id");
            this.startIconViewId = ResourceUtils.getResourceId(this.activity,
                    "reader_splash_start_icon", "id");
            this.infoViewId = ResourceUtils.getResourceId(this.activity, "reader_splash_info", "id");
            this.rlViewId = ResourceUtils.getResourceId(this.activity, "reader_splash_rl", "id");
            break;
        case 2:
            this.rawResId = ResourceUtils.getResourceId(this.activity, "data", "raw");
            this.topViewId = ResourceUtils.getResourceId(this.activity, "union_splash_app_top", "id");
            this.iconViewId = ResourceUtils.getResourceId(this.activity, "union_splash_app_icon",
                    "id");
            this.nameViewId = ResourceUtils.getResourceId(this.activity, "union_splash_app_name",
                    "id");
            this.startIconViewId = ResourceUtils.getResourceId(this.activity,
                    "union_splash_start_icon", "id");
            this.infoViewId = ResourceUtils.getResourceId(this.activity, "union_splash_info", "id");
            this.rlViewId = ResourceUtils.getResourceId(this.activity, "union_splash_rl", "id");
            break;
        // Mode 3 resolves no raw resource, so rawResId stays 0; initAppData's mode-3 branch unzips
        // an existing download instead of copying from raw.
        case 3:
            this.topViewId = ResourceUtils.getResourceId(this.activity,
                    "library_splash_app_top", "id");
            this.iconViewId = ResourceUtils.getResourceId(this.activity,
                    "library_splash_app_icon", "id");
            this.nameViewId = ResourceUtils.getResourceId(this.activity,
                    "library_splash_app_name", "id");
            this.startIconViewId = ResourceUtils.getResourceId(this.activity,
                    "library_splash_start_icon", "id");
            this.infoViewId = ResourceUtils.getResourceId(this.activity, "library_splash_info",
                    "id");
            this.rlViewId = ResourceUtils.getResourceId(this.activity, "library_splash_rl", "id");
            break;
        default:
            break;
        }
    }

    /**
     * we should make sure we have enough space remain in internal or external storage
     * 
     * @return have enough?
     */
    public static boolean hasEnoughStorage() {
        // Passes when external storage is mounted and reports a size above 50, in StorageUtils'
        // units, or when system storage alone reports more than 50.
        return ((StorageUtils.isExternalStorageMounted() && (StorageUtils
                .getExternalStorageSize() > 50)) || StorageUtils.getSystemStorageSize() > 50);
    }

    /**
     * load settings from the reader database
     */
    private void loadSettings() {
        // Reads every setting from the reader database into SysData's static fields; it runs on
        // the init thread, after the data files are in place.
        Log.d(logTag, "db file path is: " + this.app.readerPaths.getDbFilePath());
        this.app.setTestMode(this.dbHelper.getTestMode(this.app.readerPaths.getDataBase()));
        this.app.setThemeMode(this.dbHelper.getNightMode(this.app.readerPaths.getDataBase()));
        this.app.setFontSize(this.dbHelper.getFontSize(this.app.readerPaths.getDataBase()));
        this.app.setSetUpDate(this.dbHelper.getSetUpDate(this.app.readerPaths.getDataBase()));

        SQLiteDatabase database = this.app.readerPaths.getDataBase();
        ConfigItem configItem = this.dbHelper.getCache(database, "USER_POINTS");
        int userPoints;
        // First run: seed 10 points and store them so later launches read the saved value.
        if (configItem == null) {
            userPoints = 10;
            this.dbHelper.setUserPoints(database, userPoints);
        } else {
            // Stored values come back as ConfigItem content strings parsed with Integer.parseInt,
            // so non-numeric content throws NumberFormatException on the init thread and message 0
            // is never sent.
            userPoints = Integer.parseInt(configItem.content);
        }
        this.app.setUserPoints(userPoints);
        this.app.setExitDate(this.dbHelper.getExitDate(this.app.readerPaths.getDataBase()));

        // When points are enabled and the stored exit date is after today, the points are raised to at least 5.
        if (this.app.readerPaths.getAppEntity().pointsEnabled == 1) {
            // Example: with points at 2 and exitDate after today, points become 5; with 7 they
            // stay 7. The raise updates only SysData and is not written back to the database.
            if (this.app.getExitDate() > DateUtils.getCurrentDate()
                    && this.app.getUserPoints() < 5) {
                this.app.setUserPoints(5);
            }
        }

        // The database is fetched again rather than reusing the earlier handle; a missing sound
        // mode defaults to 0 and is stored, just like the points.
        database = this.app.readerPaths.getDataBase();
        configItem = this.dbHelper.getCache(database, "SETTING_SOUND_MODE");
        int soundMode;
        if (configItem == null) {
            soundMode = 0;
            this.dbHelper.setSoundMode(database, soundMode);
        } else {
            soundMode = Integer.parseInt(configItem.content);
        }
        this.app.setSoundMode(soundMode);
    }

    /**
     * set splash view Size and logic
     */
    public final void setupSplash() {
        // The header image is forced to full screen width by half that height; for example, 1080
        // pixels wide gives 1080 by 540.
        DisplayMetrics dm = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        ImageView top = (ImageView) this.activity.findViewById(this.topViewId);
        top.setLayoutParams(new RelativeLayout.LayoutParams(dm.widthPixels, dm.widthPixels / 2));

        // Without enough storage the init thread never starts here, so initialized stays false and
        // every jumpToMain call returns early; the info view shows the message instead.
        if (!hasEnoughStorage()) {
            Toast.makeText(this.activity, this.activity.getString(R.string.not_enough_storage),
                    Toast.LENGTH_SHORT).show();
            ((TextView) this.activity.findViewById(this.infoViewId))
                    .setText(this.activity.getString(R.string.not_enough_storage));
        } else {
            // SplashHandler dismisses this dialog on message 0, so it must exist before the init
            // thread can post that message.
            this.loadingDialog = ProgressDialog.show(this.activity,
                    this.activity.getString(R.string.init_title),
                    this.activity.getString(R.string.init_content));
            InitThread initThread = new InitThread(this);
            initThread.start();
        }
    }

    /**
     * Called on init thread to install data and load settings
     */
    public final void initAppData() {
        // SQLCipher's native libraries must be loaded before any of the database opens below,
        // including those in loadSettings.
        SQLiteDatabase.loadLibs(this.activity);

        DataInstaller install = new DataInstaller(this.activity, this.app);

        int appType = this.mode;
        switch (appType) {
        case 1: {

            // Mode 1: when the installer reports the data needs setup, the raw zip is copied to
            // the download path and unpacked into the book directory, and the reader directory's
            // permissions are changed. Settings are read either way.
            if (install.needsDbInit(this.rawResId, this.app.readerPaths.getDownloadZipPath(),
                    this.app.readerPaths.getDbFilePath())) {

                install.copyRawToFile(this.rawResId, this.app.readerPaths.getDownloadZipPath());

                FileUtils.unzipFile(this.app.readerPaths.getDownloadZipPath(),
                        this.app.readerPaths.getBookDir());

                DataInstaller.runChmod(this.app.readerPaths.getReaderDir());
            }
            loadSettings();
            break;
        }
        case 2: {
            // Mode 2 uses appPaths instead: the zip is unpacked into the data root. Only the test,
            // theme, font, setup and exit values are loaded, leaving points and sound mode
            // untouched.
            if (install.needsDbInit(this.rawResId, app.appPaths.getZipPath(),
                    this.app.appPaths.getDbPath())) {
                install.copyRawToFile(this.rawResId, this.app.appPaths.getZipPath());
                FileUtils.unzipFile(this.app.appPaths.getZipPath(), this.app.getDataPath());
            }
            Log.d(logTag, "db file path is: " + this.app.appPaths.getDbPath());
            this.app.setTestMode(this.dbHelper.getTestMode(this.app.appPaths.getDataBase()));
            this.app.setThemeMode(this.dbHelper.getNightMode(this.app.appPaths.getDataBase()));
            this.app.setFontSize(this.dbHelper.getFontSize(this.app.appPaths.getDataBase()));
            this.app.setSetUpDate(this.dbHelper.getSetUpDate(this.app.appPaths.getDataBase()));
            this.app.setExitDate(this.dbHelper.getExitDate(this.app.appPaths.getDataBase()));

            break;
        }
        case 3: {
            // Mode 3 copies nothing from raw; it reinstalls from the zip already at the download
            // path when the database file is missing or either file is 3096 bytes or smaller.
            boolean mustInit = false;
            String txtPath = this.app.readerPaths.getDownloadZipPath();
            String dbPath = this.app.readerPaths.getDbFilePath();
            if (!new File(dbPath).exists()) {
                mustInit = true;
            } else {
                long readSize = new File(txtPath).length();
                Log.d("Setup", "mustInitReader: target " + txtPath + " zip file size:" + readSize);
                // File.length returns 0 for a missing file, so an absent zip also counts as too
                // small. Example: a 50000-byte zip with a 2000-byte database still forces the
                // unzip.
                if (readSize <= 3096) {
                    mustInit = true;
                } else {
                    readSize = new File(dbPath).length();
                    Log.d("Setup", "mustInitReader: target " + dbPath + " data file size:"
                            + readSize);
                    if (readSize <= 3096) {
                        mustInit = true;
                    }
                }
            }
            if (mustInit) {
                FileUtils.unzipFile(this.app.readerPaths.getDownloadZipPath(),
                        this.app.readerPaths.getBookDir());
                DataInstaller.runChmod(this.app.readerPaths.getReaderDir());
            }
            loadSettings();
            break;
        }
        default:
            break;
        }

        // The shortcut step runs for modes 1 and 2 and for any other value except 3.
        if (this.mode != 3) {
            // create shutcut icon
            boolean isCreated = this.activity.getSharedPreferences("shortcut", Context.MODE_PRIVATE).getBoolean(
                    "iscreated", false);
            Log.d(logTag, "short cut iscreated: " + isCreated);
            // The preference flag records that the broadcast went out, so it is sent only on the
            // first run that reaches here; duplicate=false also asks the launcher not to add a
            // second icon.
            if (!isCreated) {
                Activity shortcutActivity = this.activity;
                Log.d("Shortcut", "creatShortCut");
                Intent launchIntent = new Intent();
                launchIntent.setClass(shortcutActivity, shortcutActivity.getClass());
                launchIntent.setAction("android.intent.action.MAIN");
                launchIntent.addCategory("android.intent.category.LAUNCHER");
                // The launcher broadcast carries the app name, the icon and a MAIN/LAUNCHER intent
                // back to this same activity class.
                Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                shortcutIntent.putExtra("duplicate", false);
                shortcutIntent.putExtra("android.intent.extra.shortcut.NAME",
                        shortcutActivity.getString(R.string.app_name));
                shortcutIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE",
                        Intent.ShortcutIconResource.fromContext(
                                shortcutActivity.getApplicationContext(), R.drawable.icon));
                shortcutIntent.putExtra("android.intent.extra.shortcut.INTENT", launchIntent);
                shortcutActivity.sendBroadcast(shortcutIntent);
                // commit writes the flag synchronously; this code runs on the init thread.
                this.activity.getSharedPreferences("shortcut", Context.MODE_PRIVATE).edit()
                        .putBoolean("iscreated", true).commit();
            }
        }

        // after finish init, start load ad and set main activity click listens.
        this.uiHandler.sendEmptyMessage(0);
    }

    /**
     * set the splash views' click listeners
     */
    public final void setClickListeners() {
        // Attaches the same jump action to all four views. It is called from ClickableDelayThread
        // after five seconds and from SplashHandler on message 1, so listeners may be set twice.
        Log.d(logTag, "start set clickable.");
        ImageView top = (ImageView) this.activity.findViewById(this.topViewId);
        top.setOnClickListener(new TopImageClickListener(this));

        ImageView icon = (ImageView) this.activity.findViewById(this.iconViewId);
        icon.setOnClickListener(new IconClickListener(this));

        TextView name = (TextView) this.activity.findViewById(this.nameViewId);
        name.setOnClickListener(new NameClickListener(this));

        ImageView start = (ImageView) this.activity.findViewById(this.startIconViewId);
        start.setOnClickListener(new StartIconClickListener(this));
    }

    /**
     * jump to target activity
     */
    public final void jumpToMain() {
        Log.d(logTag, "jump");

        // Both guards matter. Calls can arrive before message 0 sets initialized, and clicks and
        // ad messages can all call this, so jumped lets only the first allowed call start the
        // target.
        if (!this.initialized) {
            Log.d(logTag, "have not init, can not jump.");
            return;
        }
        if (this.jumped) {
            Log.d(logTag, "have jump, do not jump again.");
            return;
        }

        Intent intent = new Intent(this.activity, this.targetClass);
        this.activity.startActivity(intent);
        // jumped is set before finish so that the wait threads and the other listeners see it and
        // stop asking.
        this.jumped = true;
        this.activity.finish();
    }

    /**
     * jump when focused
     */
    public final void jumpWhenFocused() {
        // Acts only while waitingForFocus is true, in which case it calls jumpToMain.
        if (this.waitingForFocus) {
            Log.d(logTag, "this.hasWindowFocus():" + this.activity.hasWindowFocus());
            if (this.activity.hasWindowFocus() || this.waitingForFocus) {
                jumpToMain();
            } else {
                this.waitingForFocus = true;
            }
        }
    }

    /**
     * load Splash Images from local
     */
    public final void loadSplashImages() {
        // Image file names are keyed by readerPaths' app id, while the directories come
        // from appPaths.
        String topPath = this.app.appPaths.getTopImagePath(this.app.readerPaths.getAppEntity().appId);
        Log.d(logTag, topPath);
        // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded,
        // which leaves the image view empty rather than failing.
        Bitmap top = BitmapFactory.decodeFile(topPath);

        DisplayMetrics dm = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        ImageView topImage = (ImageView) this.activity.findViewById(this.topViewId);
        topImage.setImageBitmap(top);
        // The same width-by-half-width sizing as in setupSplash is applied again after the bitmap
        // is set.
        topImage.setLayoutParams(new RelativeLayout.LayoutParams(dm.widthPixels, dm.widthPixels / 2));

        String appIconPath = this.app.appPaths.getIconPath(this.app.readerPaths.getAppEntity().appId);
        Log.d(logTag, appIconPath);
        Bitmap ico = BitmapFactory.decodeFile(appIconPath);
        ImageView iconImage = (ImageView) this.activity.findViewById(this.iconViewId);
        iconImage.setImageBitmap(ico);

        TextView appName = (TextView) this.activity.findViewById(this.nameViewId);
        // All three lookups use readerPaths' AppConfig; AppPathHelper's own config, which sets no
        // appName, is used here only for its directories.
        appName.setText(this.app.readerPaths.getAppEntity().appName);
    }

}

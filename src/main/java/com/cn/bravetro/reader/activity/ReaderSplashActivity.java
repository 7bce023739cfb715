/*
 * Splash screen that hands its work to a SplashController built with this activity, the SysData
 * application, the value 3 and ReaderActivity as the target class. onCreate loads the splash
 * images and then sets up the splash, in that order. onRestart calls jumpWhenFocused on the same
 * controller, and onDestroy resets the AdManager. Key handling depends on
 * SplashController.hasEnoughStorage.
 */
package com.cn.bravetro.reader.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.cn.bravetro.helper.R;
import com.cn.bravetro.helper.ad.AdManager;
import com.cn.bravetro.helper.app.SplashController;
import com.cn.bravetro.helper.app.SysData;

public class ReaderSplashActivity extends Activity {
    private SysData sysData;
    /**
     * Holds the same object as this and is what the controller receives.
     */
    private Activity activity;
    private SplashController splashHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sysData = (SysData) getApplication();
        setContentView(R.layout.library_splash);
        this.activity = this;

        this.splashHelper = new SplashController(this.activity, this.sysData, 3, ReaderActivity.class);
        this.splashHelper.loadSplashImages();
        this.splashHelper.setupSplash();
    }

    @Override
    public void onDestroy() {
        Log.d("ReaderSplashActivity", "onDestroy");
        super.onDestroy();
        AdManager.reset();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (SplashController.hasEnoughStorage()) {
            // BACK and HOME are swallowed only while hasEnoughStorage is true, so the splash
            // cannot be left that way.
            if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
                return true;
            }
        }
        // When hasEnoughStorage is false, and for any other key, the default handling applies, so
        // BACK can then close the splash.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // splashHelper is assigned in onCreate, which always runs before onRestart, so it is set
        // here.
        this.splashHelper.jumpWhenFocused();
    }
}

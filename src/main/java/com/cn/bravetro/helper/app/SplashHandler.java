/*
 * Handles SplashController's message codes on the thread that created the controller: 0 ends
 * initialization, 1 means the insert ad failed, and 2, 3 and 4 all jump to the target. After init
 * it dismisses the dialog, schedules the click listeners and, while ads are enabled and no jump
 * has happened, shows the insert ad. A failed insert falls back to the splash ad.
 */
package com.cn.bravetro.helper.app;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.RelativeLayout;

import com.cn.bravetro.helper.ad.AdManager;

final class SplashHandler extends Handler {
    final SplashController splash;

    SplashHandler(SplashController sp) {
        this.splash = sp;
    }

    public final void handleMessage(final Message msg) {
        super.handleMessage(msg);

        Log.d(SplashController.logTag, "handler " + msg.what);

        if (msg.what == 0) {
            // initialized must be set here, before any listener exists, so the first allowed tap
            // can pass jumpToMain's guard.
            this.splash.initialized = true;
            this.splash.loadingDialog.dismiss();

            // start set the views' click listener, delay for 5 second...
            Log.d(SplashController.logTag, "waitToSetClickable");
            ClickableDelayThread clickableThread = new ClickableDelayThread(this.splash);
            clickableThread.start();

            boolean enabled = SysData.isEnabled();
            if (enabled) {
                if (this.splash.jumped) {
                    Log.d(SplashController.logTag, "have jump, will not show insert ad.");
                } else {
                    AdManager.showInsertAd(this.splash.activity);
                    InsertAdWaitThread insertWaitThread = new InsertAdWaitThread(this.splash);
                    insertWaitThread.start();
                }
            }
        }
        if (msg.what == 1) {
            // On a failed insert ad the listeners are attached at once instead of waiting out the
            // five-second delay.
            this.splash.setClickListeners();
            boolean enabled = SysData.isEnabled();
            if (enabled) {
                if (this.splash.jumped) {
                    Log.d(SplashController.logTag, "have jump, will not show splash ad.");
                } else {
                    AdManager.showSplashAd(this.splash.activity,
                            (RelativeLayout) this.splash.activity.findViewById(this.splash.rlViewId));

                    SplashAdWaitThread splashWaitThread = new SplashAdWaitThread(this.splash);
                    splashWaitThread.start();
                }
            }
        }
        if (msg.what == 2) {
            this.splash.jumpToMain();
        }
        if (msg.what == 3) {
            this.splash.jumpToMain();
        }
        if (msg.what == 4) {
            this.splash.jumpToMain();
        }
    }
}

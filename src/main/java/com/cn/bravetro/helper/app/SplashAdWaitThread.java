/*
 * Waits for the splash ad to fail or be dismissed, giving up after five one-second polls or when
 * the activity is null. Unless the splash already jumped, it then posts 3 on failure or 4
 * otherwise.
 */
package com.cn.bravetro.helper.app;

import android.util.Log;

import com.cn.bravetro.helper.ad.AdManager;

final class SplashAdWaitThread extends Thread {
    final SplashController splash;

    SplashAdWaitThread(SplashController sp) {
        this.splash = sp;
    }

    public final void run() {
        int waitCount = 0;
        // waitCount caps the wait: after five sleeps, about five seconds, the loop ends and
        // message 4 leads to the jump even with no ad outcome.
        while (!AdManager.splashFailed && !AdManager.splashDismissed && waitCount < 5
                && this.splash.activity != null) {
            waitCount++;
            try {
                Log.d(SplashController.logTag, "wait for splash finish, this is try times: "
                        + waitCount);
                sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        Log.d(SplashController.logTag, "splash ad " + "AD.splashFailed:" + AdManager.splashFailed
                + "; AD.splashDismiss:" + AdManager.splashDismissed + "; haveJump:"
                + this.splash.jumped);

        if (this.splash.jumped) {
            Log.d(SplashController.logTag, "have jump, will not jump.");
        } else if (AdManager.splashFailed) {
            this.splash.uiHandler.sendEmptyMessage(3);
        } else {
            this.splash.uiHandler.sendEmptyMessage(4);
        }
    }
}

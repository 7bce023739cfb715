/*
 * Polls once a second until the insert ad reports shown, failed or dismissed, or the splash has
 * already jumped. It then turns the outcome into a handler message: 1 for failure and 2 for
 * dismissal.
 */
package com.cn.bravetro.helper.app;

import android.util.Log;

import com.cn.bravetro.helper.ad.AdManager;

final class InsertAdWaitThread extends Thread {
    final SplashController splash;

    InsertAdWaitThread(SplashController sp) {
        this.splash = sp;
    }

    public final void run() {
        // There is no retry cap here, unlike the splash-ad wait, so the loop lasts until one of
        // these flags changes.
        while (!AdManager.insertShown && !AdManager.insertFailed && !AdManager.insertDismissed
                && !this.splash.jumped) {
            try {
                Log.d(SplashController.logTag, "wait for insert ad finish.");
                sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        Log.d(SplashController.logTag, "insert ad finished " + "AD.insertPresent:"
                + AdManager.insertShown + "; AD.insertFailed:" + AdManager.insertFailed
                + "; AD.insertDismissed:" + AdManager.insertDismissed + "; haveJump:"
                + this.splash.jumped);

        if (this.splash.jumped) {
            Log.d(SplashController.logTag, "have jump, will not show splash ad.");
        } else {
            // After a shown ad it pauses three seconds and rechecks; if neither failed nor
            // dismissed is set by then, no message is sent.
            if (AdManager.insertShown) {
                try {
                    Log.d(SplashController.logTag, "wait for insert ad show 3 second.");
                    sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (AdManager.insertFailed) {
                this.splash.uiHandler.sendEmptyMessage(1);
            }
            if (AdManager.insertDismissed) {
                this.splash.uiHandler.sendEmptyMessage(2);
            }
        }
    }
}

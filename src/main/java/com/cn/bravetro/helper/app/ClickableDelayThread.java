/*
 * Background thread that waits five seconds and then attaches the splash views' click listeners,
 * so taps cannot jump away before then; SplashHandler starts it once initialization finishes.
 */
package com.cn.bravetro.helper.app;

import android.util.Log;

final class ClickableDelayThread extends Thread {
    final SplashController splash;

    ClickableDelayThread(SplashController sp) {
        this.splash = sp;
    }

    public final void run() {
        try {
            Log.d(SplashController.logTag, "wait for 5 secend then set clickable.");
            sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        this.splash.setClickListeners();
        Log.d(SplashController.logTag, "set clickable done.");
    }
}

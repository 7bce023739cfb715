/*
 * Click handler for the splash start icon, forwarding to jumpToMain, whose initialized and jumped
 * checks decide what happens.
 */
package com.cn.bravetro.helper.app;

import android.util.Log;
import android.view.View;

final class StartIconClickListener implements View.OnClickListener {
    final SplashController splash;

    StartIconClickListener(SplashController sp) {
        this.splash = sp;
    }

    public final void onClick(View v) {
        Log.d(SplashController.logTag, "splash_start_icon click");
        this.splash.jumpToMain();
    }
}

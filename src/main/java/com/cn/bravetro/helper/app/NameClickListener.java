/*
 * Click handler for the splash app-name text; each tap calls jumpToMain, which does nothing before
 * init or after a jump.
 */
package com.cn.bravetro.helper.app;

import android.util.Log;
import android.view.View;

final class NameClickListener implements View.OnClickListener {
    final SplashController splash;

    NameClickListener(SplashController sp) {
        this.splash = sp;
    }

    public final void onClick(View v) {
        Log.d(SplashController.logTag, "splash_app_name click");
        this.splash.jumpToMain();
    }
}

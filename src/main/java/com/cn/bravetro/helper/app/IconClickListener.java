/*
 * Click handler for the splash icon view; every tap asks the controller to jump, which its own
 * guards may ignore.
 */
package com.cn.bravetro.helper.app;

import android.util.Log;
import android.view.View;

final class IconClickListener implements View.OnClickListener {
    final SplashController splash;

    IconClickListener(SplashController sp) {
        this.splash = sp;
    }

    public final void onClick(View v) {
        Log.d(SplashController.logTag, "splash_app_icon click");
        this.splash.jumpToMain();
    }
}

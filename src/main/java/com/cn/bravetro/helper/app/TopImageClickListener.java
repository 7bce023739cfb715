/*
 * Click handler for the splash header image; like the other listeners, each tap only calls
 * jumpToMain on the shared controller.
 */
package com.cn.bravetro.helper.app;

import android.util.Log;
import android.view.View;

final class TopImageClickListener implements View.OnClickListener {
    final SplashController splash;

    TopImageClickListener(SplashController sp) {
        this.splash = sp;
    }

    public final void onClick(View v) {
        Log.d(SplashController.logTag, "splash_app_top click");
        this.splash.jumpToMain();
    }
}

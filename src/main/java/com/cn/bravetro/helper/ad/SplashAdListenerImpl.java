/*
 * Turns splash outcomes into AdManager.splashDismissed and splashFailed, which showSplashAd clears
 * beforehand and callers poll. Present and click are only logged.
 */
package com.cn.bravetro.helper.ad;

import android.util.Log;

import com.baidu.mobads.SplashAdListener;

final class SplashAdListenerImpl implements SplashAdListener {
    SplashAdListenerImpl() {
    }

    @Override
    public void onAdPresent() {
        Log.i(AdManager.logTag, "onAdPresent");
    }

    @Override
    public void onAdDismissed() {
        Log.i(AdManager.logTag, "onAdDismissed");
        AdManager.splashDismissed = true;
    }

    @Override
    public void onAdFailed(String failureMsg) {
        Log.i(AdManager.logTag, "onAdFailed");
        AdManager.splashFailed = true;
    }

    @Override
    public void onAdClick() {
        Log.i(AdManager.logTag, "onAdClick");
    }
}

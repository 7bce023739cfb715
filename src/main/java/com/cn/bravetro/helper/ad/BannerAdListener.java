/*
 * Listener for the appx BDBannerAd created in showBannerAd. Each callback only logs under
 * AdManager.logTag and changes no AdManager state, so banner load results never affect the
 * interstitial or splash flags.
 */
package com.cn.bravetro.helper.ad;

import android.util.Log;

import com.baidu.appx.BDBannerAd;

final class BannerAdListener implements BDBannerAd.BannerAdListener {
    BannerAdListener() {
    }

    @Override
    public void onAdvertisementViewDidShow() {
        Log.e(AdManager.logTag, "on show");
    }

    @Override
    public void onAdvertisementViewDidClick() {
        Log.e(AdManager.logTag, "on click");
    }

    @Override
    public void onAdvertisementViewWillStartNewIntent() {
        Log.e(AdManager.logTag, "leave app");
    }

    @Override
    public void onAdvertisementDataDidLoadSuccess() {
        Log.e(AdManager.logTag, "load success");
    }

    @Override
    public void onAdvertisementDataDidLoadFailure() {
        Log.e(AdManager.logTag, "load failure");
    }
}

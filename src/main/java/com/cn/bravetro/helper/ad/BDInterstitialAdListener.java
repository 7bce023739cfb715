/*
 * Receives events from the appx BDInterstitialAd created in showInsertAd. Show, hide and load
 * failure become AdManager's insertShown, insertDismissed and insertFailed flags. Click, leaving
 * the app and load success are only logged.
 */
package com.cn.bravetro.helper.ad;

import android.util.Log;

import com.baidu.appx.BDInterstitialAd;

final class BDInterstitialAdListener implements BDInterstitialAd.InterstitialAdListener {
    BDInterstitialAdListener() {
    }

    @Override
    public void onAdvertisementViewDidShow() {
        Log.e(AdManager.logTag, "on show");
        AdManager.insertShown = true;
    }

    @Override
    public void onAdvertisementViewDidHide() {
        Log.e(AdManager.logTag, "on hide");
        AdManager.insertDismissed = true;
    }

    @Override
    public void onAdvertisementViewDidClick() {
        Log.e(AdManager.logTag, "on click");
    }

    @Override
    public void onAdvertisementViewWillStartNewIntent() {
        Log.e(AdManager.logTag, "leave");
    }

    @Override
    public void onAdvertisementDataDidLoadSuccess() {
        Log.e(AdManager.logTag, "load success");
    }

    @Override
    public void onAdvertisementDataDidLoadFailure() {
        // Load failure is reported through insertFailed, the same flag AdWaitThread sets after its
        // retries, so a poller cannot tell the two causes apart.
        Log.e(AdManager.logTag, "load failure");
        AdManager.insertFailed = true;
    }
}

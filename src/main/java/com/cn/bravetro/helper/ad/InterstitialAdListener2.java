package com.cn.bravetro.helper.ad;

import android.util.Log;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;

/**
 * Listener for the mobads interstitial; drives the insert outcome flags AdManager callers poll.
 */
final class InterstitialAdListener2 implements InterstitialAdListener {
    InterstitialAdListener2() {
    }

    @Override // com.baidu.mobads.InterstitialAdListener
    public void onAdReady() {
        Log.i("InterstitialAd", "onAdReady");
    }

    @Override // com.baidu.mobads.InterstitialAdListener
    public void onAdPresent() {
        Log.i("InterstitialAd", "onAdPresent");
        AdManager.insertShown = true;
    }

    @Override // com.baidu.mobads.InterstitialAdListener
    public void onAdDismissed() {
        Log.i("InterstitialAd", "onAdDismissed");
        // Starts loading the next ad before flagging dismissal so a later show can find one ready.
        AdManager.interstitialAd.loadAd();
        AdManager.insertDismissed = true;
    }

    @Override // com.baidu.mobads.InterstitialAdListener
    public void onAdFailed(String reason) {
        Log.i("InterstitialAd", "onAdFailed");
        AdManager.insertFailed = true;
    }

    @Override // com.baidu.mobads.InterstitialAdListener
    public void onAdClick(InterstitialAd interstitialAd) {
        Log.i("InterstitialAd", "onAdClick");
    }
}

/*
 * Listener for the mobads InterstitialAd. It maps present, dismiss and failure onto AdManager's
 * insertShown, insertDismissed and insertFailed flags, and it logs under its own tag instead of
 * logTag.
 */
package com.cn.bravetro.helper.ad;

import android.util.Log;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;

final class InsertAdListener implements InterstitialAdListener {
    InsertAdListener() {
    }

    @Override
    public void onAdReady() {
        Log.i("InterstitialAd", "onAdReady");
    }

    @Override
    public void onAdPresent() {
        Log.i("InterstitialAd", "onAdPresent");
        AdManager.insertShown = true;
    }

    @Override
    public void onAdDismissed() {
        Log.i("InterstitialAd", "onAdDismissed");
        // Reloading right after dismissal prepares the same object for the next showInsertAd,
        // which reuses it instead of creating another.
        AdManager.interstitialAd.loadAd();
        AdManager.insertDismissed = true;
    }

    @Override
    public void onAdFailed(String reason) {
        Log.i("InterstitialAd", "onAdFailed");
        AdManager.insertFailed = true;
    }

    @Override
    public void onAdClick(InterstitialAd interstitialAd) {
        Log.i("InterstitialAd", "onAdClick");
    }
}

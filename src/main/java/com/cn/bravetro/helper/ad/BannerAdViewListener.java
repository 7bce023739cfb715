/*
 * Listener for the mobads AdView banner built in showBannerAd. Only onAdReady changes state: it
 * sets AdManager.insertReady, which reset clears. The other callbacks just log, printing the show
 * and click payloads through JSONObject.toString.
 */
package com.cn.bravetro.helper.ad;

import android.util.Log;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;

import org.json.JSONObject;

final class BannerAdViewListener implements AdViewListener {
    BannerAdViewListener() {
    }

    @Override
    public void onAdSwitch() {
        Log.d(AdManager.logTag, "onAdSwitch");
    }

    @Override
    public void onAdShow(JSONObject info) {
        Log.d(AdManager.logTag, "onAdShow " + info.toString());
    }

    @Override
    public void onAdReady(AdView adView) {
        Log.d(AdManager.logTag, "onAdReady " + adView);
        // isInsertReady asks the interstitial objects directly, so it does not read this flag.
        AdManager.insertReady = true;
    }

    @Override
    public void onAdFailed(String errorMessage) {
        Log.d(AdManager.logTag, "onAdFailed " + errorMessage);
    }

    @Override
    public void onAdClick(JSONObject info) {
        Log.d(AdManager.logTag, "onAdClick " + info.toString());
    }

    @Override
    public void onVideoStart() {
        Log.d(AdManager.logTag, "onVideoStart");
    }

    @Override
    public void onVideoFinish() {
        Log.d(AdManager.logTag, "onVideoFinish");
    }

    @Override
    public void onVideoClickAd() {
        Log.d(AdManager.logTag, "onVideoFinish");
    }

    @Override
    public void onVideoError() {
        Log.d(AdManager.logTag, "onVideoFinish");
    }

    @Override
    public void onVideoClickClose() {
        Log.d(AdManager.logTag, "onVideoFinish");
    }

    @Override
    public void onVideoClickReplay() {
        Log.d(AdManager.logTag, "onVideoFinish");
    }
}

package com.cn.bravetro.helper.ad;

import android.util.Log;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;

import org.json.JSONObject;

/**
 * Listener for the mobads banner view; beyond logging, it only marks insertReady when the banner
 * is ready.
 */
final class BannerAdViewListener implements AdViewListener {
    BannerAdViewListener() {
    }

    @Override // com.baidu.mobads.AdViewListener
    public void onAdSwitch() {
        Log.d(AdManager.logTag, "onAdSwitch");
    }

    @Override // com.baidu.mobads.AdViewListener
    public void onAdShow(JSONObject info) {
        // info is dereferenced, so a null payload would throw here.
        Log.d(AdManager.logTag, "onAdShow " + info.toString());
    }

    @Override // com.baidu.mobads.AdViewListener
    public void onAdReady(AdView adView) {
        Log.d(AdManager.logTag, "onAdReady " + adView);
        // Sets the shared insertReady flag, which isInsertReady does not read.
        AdManager.insertReady = true;
    }

    @Override // com.baidu.mobads.AdViewListener
    public void onAdFailed(String errorMessage) {
        Log.d(AdManager.logTag, "onAdFailed " + errorMessage);
    }

    @Override // com.baidu.mobads.AdViewListener
    public void onAdClick(JSONObject info) {
        Log.d(AdManager.logTag, "onAdClick " + info.toString());
    }

    @Override // com.baidu.mobads.AdViewListener
    public void onVideoStart() {
        Log.d(AdManager.logTag, "onVideoStart");
    }

    @Override // com.baidu.mobads.AdViewListener
    public void onVideoFinish() {
        Log.d(AdManager.logTag, "onVideoFinish");
    }

    @Override // com.baidu.mobads.AdViewListener
    public void onVideoClickAd() {
        Log.d(AdManager.logTag, "onVideoFinish");
    }

    @Override // com.baidu.mobads.AdViewListener
    public void onVideoError() {
        Log.d(AdManager.logTag, "onVideoFinish");
    }

    @Override // com.baidu.mobads.AdViewListener
    public void onVideoClickClose() {
        Log.d(AdManager.logTag, "onVideoFinish");
    }

    @Override // com.baidu.mobads.AdViewListener
    public void onVideoClickReplay() {
        Log.d(AdManager.logTag, "onVideoFinish");
    }
}

/*
 * Stand-in for the Baidu mobads SDK (an ad service, not rebuilt): the banner view's callbacks.
 * The stand-in only ever calls onAdFailed.
 */
package com.baidu.mobads;

import org.json.JSONObject;

public interface AdViewListener {
    void onAdSwitch();

    void onAdShow(JSONObject info);

    void onAdReady(AdView adView);

    void onAdFailed(String reason);

    void onAdClick(JSONObject info);

    void onVideoStart();

    void onVideoFinish();

    void onVideoClickAd();

    void onVideoError();

    void onVideoClickClose();

    void onVideoClickReplay();
}

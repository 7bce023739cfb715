/*
 * Stand-in for the Baidu mobads SDK (an ad service, not rebuilt): the interstitial's callbacks.
 * The stand-in only ever calls onAdFailed.
 */
package com.baidu.mobads;

public interface InterstitialAdListener {
    void onAdReady();

    void onAdPresent();

    void onAdDismissed();

    void onAdFailed(String reason);

    void onAdClick(InterstitialAd interstitialAd);
}

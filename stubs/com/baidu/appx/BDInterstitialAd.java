/*
 * Stand-in for the Baidu appx SDK (an ad service, not rebuilt): the interstitial never loads.
 * Each loadAd reports onAdvertisementDataDidLoadFailure at once; it is never loaded, shows nothing.
 */
package com.baidu.appx;

import android.app.Activity;

public class BDInterstitialAd {
    /** The interstitial's callbacks (the stand-in only calls the load failure). */
    public interface InterstitialAdListener {
        void onAdvertisementViewDidShow();

        void onAdvertisementViewDidHide();

        void onAdvertisementViewDidClick();

        void onAdvertisementViewWillStartNewIntent();

        void onAdvertisementDataDidLoadSuccess();

        void onAdvertisementDataDidLoadFailure();
    }

    private InterstitialAdListener listener;

    public BDInterstitialAd(Activity activity, String appKey, String adId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Reports the failure synchronously, so it works from any thread. */
    public void loadAd() {
        if (listener != null) {
            listener.onAdvertisementDataDidLoadFailure();
        }
    }

    public boolean isLoaded() {
        return false;
    }

    /** Nothing is loaded, so nothing is shown. */
    public void showAd() {
    }
}

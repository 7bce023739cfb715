/*
 * Stand-in for the Baidu mobads SDK (an ad service, not rebuilt): the interstitial never loads.
 * Each loadAd reports onAdFailed to the listener at once; it is never ready and shows nothing.
 */
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;

public class InterstitialAd {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Reports the failure synchronously, so it works from any thread. */
    public void loadAd() {
        if (listener != null) {
            listener.onAdFailed("no ad service (stand-in)");
        }
    }

    public boolean isAdReady() {
        return false;
    }

    /** Nothing is loaded, so nothing is shown. */
    public void showAd(Activity activity) {
    }
}

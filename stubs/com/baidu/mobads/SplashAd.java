/*
 * Stand-in for the Baidu mobads SDK (an ad service, not rebuilt): the splash ad never loads.
 * The constructor reports onAdFailed to the listener at once, so the app's splash wait ends.
 */
package com.baidu.mobads;

import android.content.Context;
import android.view.ViewGroup;

public class SplashAd {
    /** How the real SDK fetches the splash; ignored here. */
    public enum SplashType {
        REAL_TIME
    }

    /** Adds nothing to the container; reports the failure synchronously. */
    public SplashAd(Context context, ViewGroup container, SplashAdListener listener, String adPlaceId,
            boolean canClick, SplashType type) {
        if (listener != null) {
            listener.onAdFailed("no ad service (stand-in)");
        }
    }
}

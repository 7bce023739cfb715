/*
 * Stand-in for the Baidu appx SDK (an ad service, not rebuilt): the banner stays an empty, hidden
 * view that never loads; its listener is never called.
 */
package com.baidu.appx;

import android.app.Activity;
import android.view.View;

public class BDBannerAd extends View {
    /** The banner's callbacks (the stand-in calls none of them). */
    public interface BannerAdListener {
        void onAdvertisementViewDidShow();

        void onAdvertisementViewDidClick();

        void onAdvertisementViewWillStartNewIntent();

        void onAdvertisementDataDidLoadSuccess();

        void onAdvertisementDataDidLoadFailure();
    }

    public BDBannerAd(Activity activity, String appKey, String adId) {
        super(activity);
        // a banner with no ad takes no room
        setVisibility(GONE);
    }

    public void setAdSize(int size) {
    }

    public void setAdListener(BannerAdListener listener) {
    }
}

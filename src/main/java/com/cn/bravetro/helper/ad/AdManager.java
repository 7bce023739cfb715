/*
 * Static front end to the Baidu ad SDKs: it builds splash, banner and interstitial ads and exposes
 * public outcome flags that the SDK listener classes set and callers poll. An interstitial request
 * goes through showInsertAd. If the ad is already loaded it is shown at once. Otherwise an
 * AdWaitThread polls it and posts to messageHandler, which shows it or reloads it on the handler's
 * thread. adType picks which interstitial object isInsertReady and showLoadedInsert use.
 * Offer-wall points arrive through the listener registered by setPointsListener into the points
 * field, and reset clears the state between launches.
 */
package com.cn.bravetro.helper.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.appx.BDBannerAd;
import com.baidu.appx.BDInterstitialAd;
import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.appoffers.OffersManager;

public final class AdManager {
    /**
     * Starts at 2, so until showInsertAd chooses, readiness checks and showing target
     * interstitialAd.
     */
    static int adType = 2;
    private static Activity activity;
    /**
     * Hold the most recently created banners; reset only drops these references and leaves any
     * views already added to their containers.
     */
    private static AdView adView;
    private static BDBannerAd bannerAd;
    static BDInterstitialAd bdInterstitialAd;
    static InterstitialAd interstitialAd;
    static String logTag = "appx-AD";
    /**
     * Last balance stored by PointsUpdateListenerImpl; stays zero until the first successful
     * update arrives.
     */
    static int points;
    /**
     * Set by BannerAdViewListener.onAdReady and cleared by reset.
     */
    static boolean insertReady = false;
    private static boolean splashLoading = false;
    /**
     * Outcome flags written from SDK callbacks; showSplashAd and showInsertAd clear their own
     * group before each attempt, so a poller sees only that attempt's result.
     */
    public static boolean splashDismissed = false;
    public static boolean splashFailed = false;
    public static boolean insertShown = false;
    public static boolean insertFailed = false;
    public static boolean insertDismissed = false;

    /**
     * A Handler built with no Looper argument binds to the looper of the thread that first
     * initializes AdManager, and AdMessageHandler's work runs there.
     */
    @SuppressLint({"HandlerLeak"})
    static Handler messageHandler = new AdMessageHandler();

    /**
     * Clears the outcome flags, the banners and the activity so the next launch starts fresh. The
     * interstitials stay: an AdWaitThread may still be polling them.
     */
    public static void reset() {
        splashDismissed = false;
        splashFailed = false;
        insertShown = false;
        insertFailed = false;
        insertDismissed = false;
        insertReady = false;
        splashLoading = false;
        activity = null;
        adView = null;
        bannerAd = null;
    }

    public static void showInsertAd(Activity act) {
        Log.d(logTag, "showInsertAD");
        insertShown = false;
        insertFailed = false;
        insertDismissed = false;
        activity = act;
        // A null activity marks the attempt failed at once and loads nothing.
        if (act == null) {
            Log.d(logTag, "act is null.");
            insertFailed = true;
            return;
        }
        // The interstitial object is created only when neither exists; later calls reuse it, and
        // reset does not clear it.
        if (bdInterstitialAd == null && interstitialAd == null) {
            Log.d(logTag, "interAd is null then init insert ad.");
            // Math.random is in [0, 1), so 1 + 20r lies in [1, 21) and the cast truncates to
            // 1..20; for example, r = 0.5 gives 11.
            int randInt = (int) (1.0d + (20.0d * Math.random()));
            Log.d(logTag, "random show banner ad randInt is:" + randInt);
            if (randInt == 500) {
                adType = 1;
                Log.d(logTag, "initInsertAD");
                bdInterstitialAd = new BDInterstitialAd(act, "YOUR_APP_KEY", "YOUR_INTERSTITIAL_AD_ID");
                bdInterstitialAd.setAdListener(new BDInterstitialAdListener());
                bdInterstitialAd.loadAd();
            } else {
                adType = 2;
                Log.d(logTag, "initInsertAD");
                interstitialAd = new InterstitialAd(act);
                interstitialAd.setListener(new InsertAdListener());
                interstitialAd.loadAd();
            }
        }
        if (isInsertReady()) {
            Log.d(logTag, "interAd is ready then show ad.");
            showLoadedInsert();
        } else {
            new AdWaitThread().start();
        }
    }

    /**
     * Each call builds a new banner view and adds it to the container, so repeated calls add
     * further views.
     */
    public static void showBannerAd(Activity act, RelativeLayout bannerAdContainer) {
        int randInt = (int) (1.0d + (20.0d * Math.random()));
        Log.d(logTag, "random show banner ad randInt is:" + randInt);
        if (randInt == 500) {
            Log.d(logTag, "initInsertAD");
            bannerAd = new BDBannerAd(act, "YOUR_APP_KEY", "YOUR_BANNER_AD_ID");
            bannerAd.setAdSize(1);
            bannerAd.setAdListener(new BannerAdListener());
            bannerAdContainer.addView(bannerAd);
            return;
        }
        Log.d(logTag, "initInsertAD");
        AdSettings.setKey(new String[]{"baidu", "中 国 "});
        adView = new AdView(act);
        adView.setListener(new BannerAdViewListener());
        bannerAdContainer.addView(adView);
    }

    /**
     * Asks the SDK to deduct 1 point and returns true whatever the outcome; points changes only
     * when the listener reports a new balance.
     */
    public static boolean subPoints(Context context) {
        OffersManager.subPoints(context, 1);
        Log.d(logTag, "sub points:");
        return true;
    }

    public static void setPointsListener(Context context) {
        OffersManager.setPointsUpdateListener(context, new PointsUpdateListenerImpl());
    }

    public static void showSplashAd(Activity act, RelativeLayout container) {
        Log.i(logTag, "call splash ad");
        splashDismissed = false;
        splashFailed = false;
        // The SplashAd is not stored; its outcome reaches the splash flags only through
        // SplashAdListenerImpl.
        new SplashAd(act, container, new SplashAdListenerImpl(), "", true, SplashAd.SplashType.REAL_TIME);
    }

    public static void showOffers(Context context) {
        OffersManager.showOffers(context);
        Log.d(logTag, "show offers");
    }

    // adType 1 is the appx interstitial, otherwise the mobads one
    static boolean isInsertReady() {
        // Precondition: the object chosen by adType must already exist, so call this only after
        // showInsertAd has created it.
        if (adType == 1) {
            return bdInterstitialAd.isLoaded();
        }
        return interstitialAd.isAdReady();
    }

    static void showLoadedInsert() {
        if (adType == 1) {
            bdInterstitialAd.showAd();
        }
        // Shows in the activity saved by the latest showInsertAd call.
        interstitialAd.showAd(activity);
    }

    /**
     * The click listener is bound either way.
     */
    public static void bindOffersEntry(boolean isShow, View bnToOffers, Activity act) {
        if (isShow) {
            bnToOffers.setVisibility(View.VISIBLE);
        } else {
            bnToOffers.setVisibility(View.GONE);
        }
        bnToOffers.setOnClickListener(new ActivityClickListener(act));
    }

    public static int getPoints(Context context) {
        // The SDK's return value is discarded; the method returns the balance last cached by
        // PointsUpdateListenerImpl, which may predate this query.
        OffersManager.getPoints(context);
        Log.d(logTag, "get points:");
        return points;
    }
}

/*
 * Runs on messageHandler's looper. Each message, whatever its what value, shows the interstitial
 * if it is ready and otherwise asks the selected SDK object to load again. AdWaitThread sends
 * these messages.
 */
package com.cn.bravetro.helper.ad;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class AdMessageHandler extends Handler {
    AdMessageHandler() {
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Log.d(AdManager.logTag, "handler " + msg.what);
        Log.d(AdManager.logTag, "tryShowInsertAD");
        if (AdManager.isInsertReady()) {
            Log.d(AdManager.logTag, "insert ad is ready");
            AdManager.showLoadedInsert();
            return;
        }
        Log.d(AdManager.logTag, "insert ad is not ready");
        if (AdManager.adType == 1) {
            AdManager.bdInterstitialAd.loadAd();
        }
        AdManager.interstitialAd.loadAd();
    }
}

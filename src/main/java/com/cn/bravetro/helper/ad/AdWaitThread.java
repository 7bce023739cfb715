/*
 * Background poller started by showInsertAd. It checks readiness up to three times, three seconds
 * apart, and nudges AdMessageHandler each time. It then either sets insertFailed or sends one
 * final message so the ad is shown.
 */
package com.cn.bravetro.helper.ad;

import android.util.Log;

final class AdWaitThread extends Thread {
    AdWaitThread() {
    }

    @Override
    public void run() {
        int tryTime = 0;
        while (!AdManager.isInsertReady() && tryTime < 3) {
            try {
                // The counter is raised before sleeping, so an interrupted sleep still counts as
                // an attempt and the loop stays bounded.
                tryTime++;
                Log.d(AdManager.logTag, "wait for the insert ad ready, this is try times: " + tryTime);
                AdManager.messageHandler.sendEmptyMessage(0);
                sleep(3000L);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        }
        if (!AdManager.isInsertReady()) {
            AdManager.insertFailed = true;
        } else {
            AdManager.messageHandler.sendEmptyMessage(0);
        }
    }
}

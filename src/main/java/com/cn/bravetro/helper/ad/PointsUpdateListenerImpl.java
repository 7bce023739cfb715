/*
 * Receives offer-wall balances once setPointsListener registers it and caches each successful
 * update in AdManager.points for getPoints. Failures are only logged and leave the old value.
 */
package com.cn.bravetro.helper.ad;

import android.util.Log;

import com.baidu.mobads.appoffers.PointsUpdateListener;

final class PointsUpdateListenerImpl implements PointsUpdateListener {
    PointsUpdateListenerImpl() {
    }

    @Override
    public void onPointsUpdateSuccess(int updatedPoints) {
        Log.d("", "onPointsUpdate:" + updatedPoints);
        AdManager.points = updatedPoints;
    }

    @Override
    public void onPointsUpdateFailed(String message) {
        Log.d("", "onPointsUpdateFailed:" + message);
    }
}

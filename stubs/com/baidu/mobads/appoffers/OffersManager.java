/*
 * Stand-in for the Baidu mobads offers SDK (an ad service, not rebuilt): the offers wall opens
 * nothing and holds a points balance of 0 (unpaid): nothing grants points. Balances are reported
 * synchronously to the listener.
 */
package com.baidu.mobads.appoffers;

import android.content.Context;
import android.util.Log;

public final class OffersManager {
    private static final String TAG = "OffersManager";
    private static int balance;
    private static PointsUpdateListener listener;

    private OffersManager() {
    }

    /** Opens nothing: there is no offers wall. */
    public static void showOffers(Context context) {
        Log.d(TAG, "showOffers: no offers wall (stand-in)");
    }

    public static synchronized void setPointsUpdateListener(Context context, PointsUpdateListener l) {
        listener = l;
    }

    /** Reports the balance to the listener and returns it. */
    public static synchronized int getPoints(Context context) {
        if (listener != null) {
            listener.onPointsUpdateSuccess(balance);
        }
        return balance;
    }

    /** Spends the points only if the balance covers them; otherwise reports a failure. */
    public static synchronized void subPoints(Context context, int points) {
        if (points < 0 || points > balance) {
            if (listener != null) {
                listener.onPointsUpdateFailed("not enough points: " + balance);
            }
            return;
        }
        balance -= points;
        getPoints(context);
    }
}

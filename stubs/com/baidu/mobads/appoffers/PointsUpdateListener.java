/*
 * Stand-in for the Baidu mobads offers SDK (an ad service, not rebuilt): receives the offers
 * wall's points balance from OffersManager.
 */
package com.baidu.mobads.appoffers;

public interface PointsUpdateListener {
    void onPointsUpdateSuccess(int points);

    void onPointsUpdateFailed(String message);
}

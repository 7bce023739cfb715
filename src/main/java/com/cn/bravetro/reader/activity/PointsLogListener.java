/*
 * On click, refreshes the summary screen's session counts, logs the activity's current ad points
 * and opens the ad library's offers screen.
 */
package com.cn.bravetro.reader.activity;

import android.util.Log;
import android.view.View;

import com.cn.bravetro.helper.ad.AdManager;

final class PointsLogListener implements View.OnClickListener {

	final TestSummaryActivity activity;

	PointsLogListener(TestSummaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 调整考试Session相关数字
		activity.refreshData();
		// 查看积分记录
		Log.d(TAG,"getPoints:"+AdManager.getPoints(activity));
		AdManager.showOffers(activity.context);
	}
	
	/**
	 * Log tag taken from the summary activity's simple class name.
	 */
	private static final String TAG = TestSummaryActivity.class.getSimpleName();
}

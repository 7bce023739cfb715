/*
 * Handles every message the same way on the summary screen: it updates the summary, refreshes the
 * views and dismisses the progress dialog.
 */
package com.cn.bravetro.reader.activity;

import android.os.Handler;
import android.os.Message;

final class SummaryHandler extends Handler {

	final TestSummaryActivity activity;

	SummaryHandler(TestSummaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		TestSummaryActivity.updateSummary(activity);
		activity.refreshView();
		// Requires progressDialog to have been set before the message was sent.
		activity.progressDialog.dismiss();
	}

}

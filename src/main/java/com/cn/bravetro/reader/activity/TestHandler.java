/*
 * Handles a message on the main thread by dismissing the activity's progress dialog, opening
 * TestResultActivity with the current test's score and finishing the test screen; what the message
 * contains is not read.
 */
package com.cn.bravetro.reader.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Main-thread handler: once TestSubmitThread has saved the test, shows its score.
 */
final class TestHandler extends Handler {

	final TestActivity activity;

	TestHandler(TestActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		// The dialog must already exist when the message arrives.
		activity.progressDialog.dismiss();
		Intent intent = new Intent(activity, TestResultActivity.class);
		intent.putExtra("score", activity.sysData.currentTest.score);
		activity.startActivity(intent);
		activity.finish();
	}

}

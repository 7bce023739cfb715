/*
 * On click, shows a progress dialog whose title and message come from string resources, then
 * starts InitQuestionThread to reset the question table off the UI thread.
 */
package com.cn.bravetro.reader.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.cn.bravetro.helper.R;

final class InitQuestionClickListener implements View.OnClickListener {

	final TestSummaryActivity activity;

	InitQuestionClickListener(TestSummaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The dialog is assigned before the thread starts, so it already exists when the thread's
		// message arrives.
		activity.progressDialog = ProgressDialog.show(activity.context,
				activity.getString(R.string.init_question),
				activity.getString(R.string.init_question_content));
		new InitQuestionThread(this).start();
	}

}

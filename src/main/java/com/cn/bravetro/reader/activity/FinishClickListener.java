/*
 * Closes the result screen when its button is clicked by finishing the activity it was built with.
 */
package com.cn.bravetro.reader.activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

	final TestResultActivity activity;

	FinishClickListener(TestResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}

/*
 * Moves the test screen back one question and refreshes the progress display.
 */
package com.cn.bravetro.reader.activity;

import android.view.View;

final class PreviousQuestionListener implements View.OnClickListener {

	final TestActivity activity;

	PreviousQuestionListener(TestActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.currentIndex--;
		TestActivity.updateProgress(activity);
		// From question 0 the index drops to -1, which is reset to 0 without a redraw.
		if (activity.currentIndex < 0) {
			activity.currentIndex = 0;
		} else {
			activity.showQuestion();
		}
	}

}

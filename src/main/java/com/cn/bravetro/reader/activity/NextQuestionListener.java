/*
 * Moves the test screen forward one question and refreshes the progress display.
 */
package com.cn.bravetro.reader.activity;

import android.view.View;

final class NextQuestionListener implements View.OnClickListener {

	final TestActivity activity;

	NextQuestionListener(TestActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.currentIndex++;
		TestActivity.updateProgress(activity);
		// Past the end the index is put back, so index 20 of 20 becomes 19 and nothing is redrawn.
		if (activity.currentIndex >= activity.questionCount) {
			activity.currentIndex = activity.questionCount - 1;
		} else {
			activity.showQuestion();
		}
	}

}

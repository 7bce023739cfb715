/*
 * Flips the test screen's lock icon between its open and locked drawables on each click, using
 * lockIcon as the current state, and sets the toggle text to match.
 */
package com.cn.bravetro.reader.activity;

import android.view.View;

import com.cn.bravetro.helper.R;

final class AnswerToggleListener implements View.OnClickListener {

	final TestActivity activity;

	AnswerToggleListener(TestActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.lockIcon == R.drawable.open) {
			activity.lockIcon = R.drawable.lock;
			activity.toggleView.setText(activity.lockText);
		} else {
			activity.lockIcon = R.drawable.open;
			activity.toggleView.setText(activity.unlockText);
		}
		activity.lockImage.setImageResource(activity.lockIcon);
	}

}

/*
 * Flips the owner's lock state between the open and lock drawables, updates the icon, and has
 * refreshText switch between preview and full text.
 */
package com.cn.bravetro.reader.activity;

import android.view.View;

import com.cn.bravetro.helper.R;

/**
 * Handles lock icon toggle - switches between locked and open state.
 */
final class LockClickListener implements View.OnClickListener {
	final ReaderContentView owner;

	LockClickListener(ReaderContentView ownerView) {
		owner = ownerView;
	}

	@Override
	public final void onClick(View v) {
		// lockState holds a drawable id, so this id doubles as the state flag that refreshText
		// compares against.
		if (owner.lockState == R.drawable.open) {
			owner.lockState = R.drawable.lock;
		} else {
			owner.lockState = R.drawable.open;
		}
		owner.lockIcon.setImageResource(owner.lockState);
		owner.refreshText();
	}
}

/*
 * Moves the owner's page index back one, counts a page view, and reloads unless the index falls
 * below zero.
 */
package com.cn.bravetro.reader.activity;

import android.view.View;

/**
 * Handles "Previous Page" button click - navigates to previous article.
 */
final class PrevPageClickListener implements View.OnClickListener {
	final ReaderContentView owner;

	PrevPageClickListener(ReaderContentView ownerView) {
		owner = ownerView;
	}

	@Override
	public final void onClick(View v) {
		owner.pageIndex--;
		owner.countAndShowAd();
		// At the first page the index returns to 0 and the shown article stays as it is.
		if (owner.pageIndex < 0) {
			owner.pageIndex = 0;
		} else {
			owner.loadContent();
		}
	}
}

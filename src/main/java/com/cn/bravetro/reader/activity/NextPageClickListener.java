/*
 * Advances the owner's page index, counts a page view for the ad, and loads the next article
 * unless the end is passed.
 */
package com.cn.bravetro.reader.activity;

import android.view.View;

/**
 * Handles "Next Page" button click - navigates to next article.
 */
final class NextPageClickListener implements View.OnClickListener {
	final ReaderContentView owner;

	NextPageClickListener(ReaderContentView ownerView) {
		owner = ownerView;
	}

	@Override
	public final void onClick(View v) {
		owner.pageIndex++;
		owner.countAndShowAd();
		// Past the end, the index is pulled back and nothing reloads; with pageCount 0 it becomes
		// -1, then 0.
		if (owner.pageIndex >= owner.pageCount) {
			owner.pageIndex = owner.pageCount - 1;
			if (owner.pageIndex < 0) {
				owner.pageIndex = 0;
			}
		} else {
			owner.loadContent();
		}
	}
}

/*
 * Advances the search page and reruns the search while the page is still within pageCount; it
 * counts a view either way.
 */
package com.cn.bravetro.reader.activity;

import android.view.View;

final class SearchNextClickListener implements View.OnClickListener {
	final SearchFragment owner;

	SearchNextClickListener(SearchFragment ownerView) {
		owner = ownerView;
	}

	@Override
	public final void onClick(View v) {
		owner.page++;
		 owner.countAndShowAd();
		// Past the last page, the index is pulled back and no new search runs.
		if (owner.page >= owner.pageCount) {
			owner.page = owner.pageCount - 1;
		} else {
			owner.searchContent();
		}
	}
}

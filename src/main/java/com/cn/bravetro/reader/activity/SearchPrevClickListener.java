/*
 * Moves the search page back and reruns the search; it counts a view either way.
 */
package com.cn.bravetro.reader.activity;

import android.view.View;

final class SearchPrevClickListener implements View.OnClickListener {
	final SearchFragment owner;

	SearchPrevClickListener(SearchFragment ownerView) {
		owner = ownerView;
	}

	@Override
	public final void onClick(View v) {
		owner.page--;
		owner.countAndShowAd();
		// At page 0 it stays at 0 and the results shown are left unchanged.
		if (owner.page < 0) {
			owner.page = 0;
		} else {
			owner.searchContent();
		}
	}
}

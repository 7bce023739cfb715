/*
 * Runs a fresh search from the first page when the search button is pressed. The button is
 * disabled while the search runs, the soft keyboard is then hidden, and a search view is counted
 * toward the banner ad.
 */
package com.cn.bravetro.reader.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

   final class SearchButtonClickListener implements View.OnClickListener {
	                final SearchFragment owner;

	                SearchButtonClickListener(SearchFragment ownerView) {
	                    owner = ownerView;
	                }

	                @Override
	                public final void onClick(View v) {
	                    // The button is disabled around the synchronous search so that a repeated
	                    // tap cannot start an overlapping run on this path.
	                    owner.searchButton.setEnabled(false);
	                    // A new search always starts at the first page of results.
	                    owner.page = 0;
	                    owner.searchContent();
	                    ((InputMethodManager) owner.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
	                            .hideSoftInputFromWindow(owner.searchInput.getWindowToken(), 0);
	                    owner.searchButton.setEnabled(true);
	                     owner.countAndShowAd();
	                }
	            }

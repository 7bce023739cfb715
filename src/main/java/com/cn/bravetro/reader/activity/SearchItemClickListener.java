/*
 * Opens DetailActivity for the tapped search result after counting a search view toward the banner
 * ad. The article id is passed as the intent extra "id".
 */
package com.cn.bravetro.reader.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

  final class SearchItemClickListener implements AdapterView.OnItemClickListener {
	                final SearchFragment owner;

	                SearchItemClickListener(SearchFragment ownerView) {
	                    owner = ownerView;
	                }

	                @Override
	                public final void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
	                    owner.countAndShowAd();
	                    Intent intent = new Intent(owner.rootView.getContext(), DetailActivity.class);
	                    // The position indexes the current page of results; "id" is the same extra
	                    // key that ReaderContentView's detail mode reads.
	                    intent.putExtra("id", owner.results.get(i).id);
	                    owner.startActivity(intent);
	                }
	            }

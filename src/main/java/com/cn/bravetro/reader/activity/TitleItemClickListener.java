/*
 * Bumps the session view count, which may show a banner ad, then opens the detail screen for the
 * tapped title with its id as the "id" extra.
 */
package com.cn.bravetro.reader.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class TitleItemClickListener implements AdapterView.OnItemClickListener {

	final TitleFragment fragment;

	TitleItemClickListener(TitleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// 调整Session相关数字
		TitleFragment.adjustSession(fragment);
		Intent intent = new Intent(fragment.rootView.getContext(), DetailActivity.class);
		// The position indexes the fragment's current titles list, which is the list refreshPage
		// gave the adapter.
		intent.putExtra("id", fragment.titles.get(position).id);
		fragment.startActivity(intent);
	}

}

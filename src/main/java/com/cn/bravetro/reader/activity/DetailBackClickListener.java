/*
 * Finishes the given DetailActivity on any tap.
 */
package com.cn.bravetro.reader.activity;

import android.view.View;

/**
 * The detail's back arrow closes it.
 */
final class DetailBackClickListener implements View.OnClickListener {

	final DetailActivity activity;

	DetailBackClickListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}

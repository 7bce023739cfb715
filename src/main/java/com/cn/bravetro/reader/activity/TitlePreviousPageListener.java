/*
 * Moves the title list back one page and counts the click toward the session's ad limit.
 */
package com.cn.bravetro.reader.activity;

import android.view.View;

/**
 * 页码减1，刷新页面
 */
final class TitlePreviousPageListener implements View.OnClickListener {

	final TitleFragment fragment;

	TitlePreviousPageListener(TitleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.page--;
		// 调整Session相关数字
		TitleFragment.adjustSession(fragment);
		
		// From page 0 the decrement gives -1, which is reset to 0 without a reload.
		if (fragment.page < 0) {
			fragment.page = 0;
		} else {
			fragment.refreshPage();
		}
	}

	
}

/*
 * Steps the test summary back one page after refreshing the session counts.
 */
package com.cn.bravetro.reader.activity;

import android.view.View;

/**
 * 页码减1，刷新页面
 */
final class PreviousPageListener implements View.OnClickListener {

	final TestSummaryActivity activity;

	PreviousPageListener(TestSummaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.page--;
		// 调整考试Session相关数字
		activity.refreshData();

		// From page 0 the decrement gives -1, which is reset to 0 without a redraw.
		if (activity.page < 0) {
			activity.page = 0;
		} else {
			activity.showPage();
		}
	}

}

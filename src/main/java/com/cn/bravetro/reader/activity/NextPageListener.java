package com.cn.bravetro.reader.activity;

import android.view.View;

final class NextPageListener implements View.OnClickListener {

	final TestSummaryActivity activity;

	NextPageListener(TestSummaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.page++;
		// 调整考试Session相关数字
		activity.refreshData();

		// Clamps to the last page, and when pageCount is 0 this gives -1.
		if (activity.page >= activity.pageCount) {
			activity.page = activity.pageCount - 1;
		} else {
			activity.showPage();
		}
	}

}

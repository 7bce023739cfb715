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

		// Clamps to the last page, and when pageCount is 0 to the first.
		if (activity.page >= activity.pageCount) {
			activity.page = activity.pageCount - 1;
			if (activity.page < 0) {
				activity.page = 0;
			}
		} else {
			activity.showPage();
		}
	}

}

package com.cn.bravetro.reader.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;


/**
 * Opens TestActivity to review the test that was tapped.
 */
final class SummaryItemClickListener implements AdapterView.OnItemClickListener {

	final TestSummaryActivity activity;

	SummaryItemClickListener(TestSummaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// 调整考试Session相关数字
		activity.refreshData();
		// 开始查看记录
		Intent intent = new Intent(activity.context, TestActivity.class);
		// The chosen test must be in currentTest before TestActivity starts, since that screen reads
		// it there.
		activity.sysData.currentTest = activity.items.get(position);
		activity.startActivity(intent);
	}

}

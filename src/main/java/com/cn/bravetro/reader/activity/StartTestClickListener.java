/*
 * On click, submits the test: shows a confirmation progress dialog on the test screen, then starts
 * TestSubmitThread to save answers and score off the UI thread.
 */
package com.cn.bravetro.reader.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.cn.bravetro.helper.R;

final class StartTestClickListener implements View.OnClickListener {

	final TestActivity activity;

	StartTestClickListener(TestActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 加载对话框
		activity.progressDialog = ProgressDialog.show(activity,
				activity.getString(R.string.test_confirm_title),
				activity.getString(R.string.test_confirm_content));
		// 更新考试状态
		new TestSubmitThread(this).start();
	}

}

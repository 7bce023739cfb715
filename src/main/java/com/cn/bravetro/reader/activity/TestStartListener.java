package com.cn.bravetro.reader.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.cn.bravetro.helper.R;
import com.cn.bravetro.helper.ad.AdManager;
import com.cn.bravetro.helper.app.SysData;
import com.cn.bravetro.helper.database.CacheService;
import com.cn.bravetro.helper.database.TestService;

/**
 * 1,判断广告积分，是否消耗为0，否则提示
 * 2，广告积分减一
 */
final class TestStartListener implements View.OnClickListener {

	/**
	 * Starts a new test, spending one point when points are enabled.
	 */
	final TestSummaryActivity activity;

	TestStartListener(TestSummaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 调整考试Session相关数字
		activity.refreshData();
		
		// With points enabled and none left, only a toast is shown and no test is created.
		if (activity.sysData.readerPaths.getAppEntity().pointsEnabled == 1
				&& SysData.getUserPoints() == 0) {
			Toast.makeText(activity.context, 
					activity.getString(R.string.test_point_zero),
					Toast.LENGTH_SHORT).show();
		} else {
			// 消耗积分
			if (activity.sysData.readerPaths.getAppEntity().pointsEnabled == 1) {
				
				// Local points and ad points are both decremented, and then the local count is
				// persisted.
				SysData.useUserPoint();
				AdManager.subPoints(activity.context);
				// 更新积分后存储
				CacheService.setUserPoints(activity.sysData
						.readerPaths.getDataBase(), SysData.getUserPoints());
			}
			
			// 开始新测试
			Intent intent = new Intent(activity.context, TestActivity.class);
			// 创建测试
			activity.sysData.currentTest = TestService.createTest(
					activity.sysData.readerPaths.getDataBase(),
					activity.questionCount);
			activity.startActivity(intent);
		}
	}

}

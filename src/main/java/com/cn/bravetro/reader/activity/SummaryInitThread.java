/*
 * Prepares the test summary screen on a background thread. On first run, marked by a TEST_DB_INIT
 * cache entry of 0, it creates the test and test_question tables and the question table, fills the
 * question table when random mode is on, and then sets the flag to 1. It then loads the saved
 * summary page number, counts test rows to derive pageCount at 11 tests per page, and sends
 * message 0 to the activity's handler so the UI thread can draw the result.
 */
package com.cn.bravetro.reader.activity;

import android.util.Log;

import net.sqlcipher.database.SQLiteDatabase;

import com.cn.bravetro.helper.database.CacheService;
import com.cn.bravetro.helper.database.QuestionService;
import com.cn.bravetro.helper.model.ConfigItem;

final class SummaryInitThread extends Thread {

	final TestSummaryActivity activity;

	SummaryInitThread(TestSummaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// 是否初始化
		SQLiteDatabase database = activity.sysData.readerPaths.getDataBase();
		ConfigItem config = CacheService.getCache(database, "TEST_DB_INIT");
		int testDbInit ;
		// A missing entry is stored as 0 so that later runs find it, and it counts as not
		// initialised.
		if (config == null) {
			CacheService.setTestDbInit(database, 0);
			testDbInit = 0;
		}else{
			testDbInit = Integer.parseInt(config.content);
		}

		if (testDbInit == 0) {
			// 初始化测试主表
			String testSql = "create table if not exists test(id text, name text, question_count integer, status integer, time integer, time_readable text, score integer)";
			Log.d("TestService", testSql);
			activity.sysData.readerPaths.getDataBase().execSQL(testSql);
			// 初始化问题主表
			QuestionService.createTable(activity.sysData.readerPaths
					.getDataBase());
			// 按配置填充题目数据
			if (activity.sysData.readerPaths.getAppEntity().randomEnabled == 1) {
				activity.questionService.populateQuestions(activity.sysData
						.readerPaths.getDataBase(), activity.questionCount);
			}
			// 初始化问题成绩表
			String testQuestionSql = "create table if not exists test_question(test_id text, question_id integer, user_answer text, user_answer_readable text, score integer)";
			Log.d("TestQuestionService", testQuestionSql);
			activity.sysData.readerPaths.getDataBase().execSQL(testQuestionSql);
			// 设置标志位
			CacheService.setTestDbInit(activity.sysData.readerPaths
					.getDataBase(), 1);
		}

		// 获取页码
		database = activity.sysData.readerPaths.getDataBase();
		// A missing page entry is stored as 0 and the summary opens on the first page.
		config = CacheService.getCache(database, "TEST_SUMMARY_READ_PAGE_NUM");
		if (config == null) {
			CacheService.setTestSummaryReadPage(database, 0);
			activity.page = 0;
		}else{
			activity.page = Integer.parseInt(config.content);
		}

		// 获取测试数量
		int count = activity.testService.countRows(activity.sysData
				.readerPaths.getDataBase());
		// 计算总的页数
		activity.pageCount = (count + 11 - 1) / 11;
		// pageCount is the row count divided by 11 and rounded up, so 23 tests give (23 + 10) / 11
		// = 3 pages and 0 tests give 0 pages.
		Log.d(TAG, "totalPageNum is: " + activity.pageCount);
		// 发送消息
		activity.handler.sendEmptyMessage(0);
	}

	private static final String TAG = "TestSummaryActivity";

}

package com.cn.bravetro.reader.activity;

import android.util.Log;

import net.sqlcipher.database.SQLiteDatabase;

import com.cn.bravetro.helper.model.DeviceInfo;
import com.cn.bravetro.helper.model.UpdateInfo;

/**
 * Background thread that writes each answer and the overall test result to the database, then
 * signals the activity's handler.
 */
final class TestSubmitThread extends Thread {

	final StartTestClickListener listener;

	TestSubmitThread(StartTestClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		// 循环累计得分，并保存每题的答案
		int points = 0;
		// Always walks exactly 20 answers, so getAnswer must cover indices 0 to 19.
		for (int index = 0; index < 20; index++) {
			points+=listener.activity.getAnswer(index).score;
			SQLiteDatabase database = listener.activity.sysData.readerPaths.getDataBase();
			UpdateInfo answer = listener.activity.getAnswer(index);
			// When the database cannot be opened, the answer is skipped but still counted in
			// points.
			if (database != null) {
				String sql = "UPDATE test_question SET score = ?,user_answer = ?,user_answer_readable = ? WHERE test_id=? and question_id=?";
				Log.d("TestQuestionService", sql);
				database.execSQL(sql, new Object[] { answer.score,
						String.valueOf(answer.userAnswer),
						String.valueOf(answer.userAnswerReadable),
						String.valueOf(answer.testId), answer.questionId });
			}
		}

		listener.activity.sysData.currentTest.status = 2;
		// Percentage score with integer division, for example 17 correct gives 17*100/20 = 85.
		listener.activity.sysData.currentTest.score=points*100/20;
		listener.activity.sysData.currentTest.timeReadable = (String) listener.activity.timeText.getText();
		// 保存考试结果
		SQLiteDatabase database = listener.activity.sysData.readerPaths.getDataBase();
		DeviceInfo test = listener.activity.sysData.currentTest;
		if (database != null) {
			String sql = "UPDATE test SET status = ?,score = ?,time = ?,time_readable = ? WHERE id=?";
			Log.d("TestService", sql);
			database.execSQL(sql, new Object[] { test.status, test.score,
					test.time, String.valueOf(test.timeReadable),
					String.valueOf(test.id) });
		}
		// Sent even when nothing was saved, so the UI is always released.
		listener.activity.handler.sendEmptyMessage(0);
	}

}

/*
 * Maps one row of the test_question join into an UpdateInfo holding the test id, question id, the
 * user's answer in raw and readable form, and the score. getTableName points the inherited
 * countRows at test_question.
 */
package com.cn.bravetro.helper.database;

import android.database.Cursor;
import android.util.Log;

import com.cn.bravetro.helper.model.UpdateInfo;

public final class TestQuestionService extends BaseService {
    @Override
    public final String getTableName() {
        return "test_question";
    }

    public static UpdateInfo readTestAnswer(Cursor c) {
        UpdateInfo t = new UpdateInfo();
        t.testId = readColumn(c, "test_id");
        t.questionId = c.getInt(c.getColumnIndex("question_id"));
        t.userAnswer = readColumn(c, "user_answer");
        t.userAnswerReadable = readColumn(c, "user_answer_readable");
        t.score = c.getInt(c.getColumnIndex("score"));
        Log.d("TestQuestionService", "QuestionId:" + t.questionId + ",UserAnswer:" + t.userAnswer + ",Score:" + t.score);
        return t;
    }
}

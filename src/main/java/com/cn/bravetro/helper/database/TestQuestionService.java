package com.cn.bravetro.helper.database;

import android.database.Cursor;
import android.util.Log;

import com.cn.bravetro.helper.model.UpdateInfo;

public final class TestQuestionService extends BaseService {
    @Override
    public final String getTableName() {
        return "test_question";
    }

    /**
     * Reads the test answer columns from a row joined with test_question; getInt fails on a
     * missing question_id or score column.
     */
    public static UpdateInfo readTestAnswer(Cursor c) {
        UpdateInfo t = new UpdateInfo();
        t.version = readColumn(c, "test_id");
        t.level = c.getInt(c.getColumnIndex("question_id"));
        t.author = readColumn(c, "user_answer");
        t.summary = readColumn(c, "user_answer_readable");
        t.count = c.getInt(c.getColumnIndex("score"));
        Log.d("TestQuestionService", "QuestionId:" + t.level + ",UserAnswer:" + t.author + ",Score:" + t.count);
        return t;
    }
}

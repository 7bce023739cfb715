/*
 * Generates the question table with one row for each id from 1 to maxId. chosen holds that id, and
 * choice holds a shuffled set of four candidate ids: the id itself plus three random ids, each
 * different from it when maxId exceeds 1. buildSheetHtml renders a PageResult whose items are the
 * candidate entries, using the entry that matches chosen as the title. resetTable rebuilds the
 * table from scratch, while populateQuestions alone regenerates only on a count mismatch.
 */
package com.cn.bravetro.helper.database;

import android.util.Log;

import com.cn.bravetro.helper.model.ContentEntity;
import com.cn.bravetro.helper.model.PageResult;
import com.cn.bravetro.helper.util.RandomSorter;

import net.sqlcipher.database.SQLiteDatabase;

public final class QuestionService extends BaseService {
    // random value in 1..max that differs from oldIndex; with max 1 there is none, and oldIndex is kept
    private static int randomIndex(int oldIndex, int max) {
        int newIndex = oldIndex;
        while (newIndex == oldIndex && max > 1) {
            newIndex = (int) (1 + Math.random() * max);
        }
        return newIndex;
    }

    /**
     * Makes the inherited countRows count the question table, which populateQuestions depends on.
     */
    @Override
    public final String getTableName() {
        return "question";
    }

    /**
     * Returns "" unless items is non-empty and one item's id equals chosen. Labels and colors come
     * by position from four-entry arrays, so items must hold at most four entries.
     */
    public static String buildSheetHtml(PageResult q) {
        String html = "";
        if (q == null) return html;
        if (q.items == null) return html;
        if (q.items.size() == 0) return html;
        ContentEntity question = findChosenQuestion(q);
        if (question == null) return html;
        html += prependLabel(question.title, "<font color='#77787b'><big>题目：</big></font><br />");
        html += "<font color='#77787b'><big>选项：</big></font><br />";
        String[] label = new String[]{"A", "B", "C", "D"};
        String[] colors = new String[]{"#d71345", "#f47920", "#145b7d", "#45b97c"};
        for (int i = 0; i < q.items.size(); i++) {
            html += "<font color='" + colors[i] + "'>" + label[i] + ":<br />" + appendLineBreak(q.items.get(i).content) + "</font>";
        }
        return html;
    }

    /**
     * Needs a non-null db. An existing table and its rows are left untouched.
     */
    public static void createTable(SQLiteDatabase db) {
        String sql = "create table if not exists question(id integer, choice text, chosen text)";
        Log.d("QuestionService", sql);
        db.execSQL(sql);
    }

    /**
     * Dropping the table first brings countRows to 0, so populateQuestions always regenerates the
     * rows unless maxId is 0.
     */
    public final void resetTable(SQLiteDatabase db, int maxId) {
        String sql = "drop table if exists question";
        Log.d("QuestionService", sql);
        db.execSQL(sql);
        createTable(db);
        populateQuestions(db, maxId);
    }

    public final void populateQuestions(SQLiteDatabase db, int maxId) {
        int count = countRows(db);
        // Rows are generated only when the count differs from maxId, and a partial table is cleared
        // first, so each id appears once.
        if (count != maxId) {
            if (db != null) db.execSQL("delete from question");
            for (int i = 1; i <= maxId; i++) {
                PageResult question = new PageResult();
                question.id = i;
                question.chosen = "" + question.id;
                // The candidate array starts with the correct id, and RandomSorter.shuffleToString
                // produces the stored choice text.
                question.choice = RandomSorter.shuffleToString(new int[]{question.id, randomIndex(question.id, maxId), randomIndex(question.id, maxId), randomIndex(question.id, maxId)});
                if (db != null) {
                    // chosen is written without quotes, as a number.
                    String sql = "INSERT INTO question (id,choice, chosen)VALUES (" + question.id + ",'" + question.choice + "', " + question.chosen + ")";
                    Log.d("QuestionService", sql);
                    db.execSQL(sql);
                }
            }
        }
    }

    /**
     * Parses chosen on every comparison, so a non-numeric chosen throws NumberFormatException.
     * Returns the first item with that id, or null.
     */
    public static ContentEntity findChosenQuestion(PageResult q) {
        for (ContentEntity x : q.items) {
            if (x.id == Integer.parseInt(q.chosen)) {
                return x;
            }
        }
        return null;
    }
}

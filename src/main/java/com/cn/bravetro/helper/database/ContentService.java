/*
 * Reads content entries from a SQLCipher table and turns them into ContentEntity objects and HTML
 * text. The table is "data" here, or whatever a subclass returns from getTableName. Entry queries
 * map rows through readQuestion, which formats titles, contents, answer and explanation and
 * normalizes the labels. Test queries join test_question and also collect the choices and the
 * stored answer. List queries page 11 rows at a time, single-entry lookups take a zero-based
 * offset, and the total count is cached in the caches table under TOTAL_CONTENT_NUM after its
 * first computation.
 */
package com.cn.bravetro.helper.database;

import android.database.Cursor;
import android.util.Log;

import com.cn.bravetro.helper.model.ConfigItem;
import com.cn.bravetro.helper.model.ContentEntity;
import com.cn.bravetro.helper.model.VersionInfo;
import com.cn.bravetro.helper.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class ContentService extends BaseService {
    /**
     * Returned by this class's getTableName. TableContentService overrides that method, so this
     * field is not read there.
     */
    private String tableName = "data";

    /**
     * The id and choice_type columns must exist in the row. Text columns may be absent, and
     * readColumn reads them as "".
     */
    private static ContentEntity readQuestion(Cursor cursor) {
        ContentEntity q = new ContentEntity();
        q.id = cursor.getInt(cursor.getColumnIndex("id"));
        q.title = StringUtils.formatText(readColumn(cursor, "title"));
        q.title2 = StringUtils.formatText(readColumn(cursor, "title2"));
        q.content = StringUtils.formatText(readColumn(cursor, "content"));
        q.content2 = StringUtils.formatText(readColumn(cursor, "content2"));
        q.choice1 = readColumn(cursor, "choice1");
        q.choice2 = readColumn(cursor, "choice2");
        q.choice3 = readColumn(cursor, "choice3");
        q.choice4 = readColumn(cursor, "choice4");
        q.choice5 = readColumn(cursor, "choice5");
        q.choice6 = readColumn(cursor, "choice6");
        q.chosen = readColumn(cursor, "chosen");
        q.choiceType = (int) cursor.getLong(cursor.getColumnIndex("choice_type"));
        q.label1 = StringUtils.normalize(readColumn(cursor, "label1"));
        q.label2 = StringUtils.normalize(readColumn(cursor, "label2"));
        q.label3 = StringUtils.normalize(readColumn(cursor, "label3"));
        q.label4 = StringUtils.normalize(readColumn(cursor, "label4"));
        q.label5 = StringUtils.normalize(readColumn(cursor, "label5"));
        q.answer = StringUtils.formatText(readColumn(cursor, "answer"));
        q.explanation = StringUtils.formatText(readColumn(cursor, "explanation"));
        q.soundName = readColumn(cursor, "sound");
        return q;
    }

    /**
     * Returns "" for null. When answer normalizes to empty, only labels and titles are joined;
     * otherwise content and content2 follow them. Empty fields add nothing, so labels "A" and "B"
     * with no other text give "A<br />B<br />".
     */
    public static String buildSearchText(ContentEntity q) {
        if (q == null) return "";
        if (StringUtils.normalize(q.answer).equals("")) {
            return appendLineBreak(q.label1) + appendLineBreak(q.label2) + appendLineBreak(q.label3) + appendLineBreak(q.label4) + appendLineBreak(q.label5) + appendLineBreak(q.title) + appendLineBreak(q.title2);
        } else {
            return appendLineBreak(q.label1) + appendLineBreak(q.label2) + appendLineBreak(q.label3) + appendLineBreak(q.label4) + appendLineBreak(q.label5) + appendLineBreak(q.title) + appendLineBreak(q.title2) + appendLineBreak(q.content) + appendLineBreak(q.content2);
        }
    }

    /**
     * The entry's labels and titles, the head of the full text.
     */
    public static String formatHeader(ContentEntity q) {
        return appendLineBreak(q.label1) + appendLineBreak(q.label2) + appendLineBreak(q.label3) + appendLineBreak(q.label4) + appendLineBreak(q.label5) + appendLineBreak(q.title) + appendLineBreak(q.title2);
    }

    /**
     * Used for rows of the test join. Non-empty choices are joined with commas and the trailing
     * comma is stripped, e.g. "x", "", "y" gives "x,y". readTestAnswer reads from the same row, so
     * the cursor must carry the test_question columns.
     */
    private static ContentEntity readQuestionWithChoices(Cursor cursor) {
        ContentEntity q = readQuestion(cursor);
        String[] choices = new String[]{q.choice1, q.choice2, q.choice3, q.choice4, q.choice5, q.choice6};
        q.choiceArray = choices;
        q.choiceText = "";
        for (int i = 0; i < choices.length; i++) {
            if (!(choices[i].equals(""))) q.choiceText += choices[i] + ",";
        }
        q.choiceText = StringUtils.stripTrailing(q.choiceText, ",");
        Log.d("BaseContentService", "choice:" + q.choiceText);
        Log.d("BaseContentService", "Chosen:" + q.chosen);
        q.answerInfo = TestQuestionService.readTestAnswer(cursor);
        return q;
    }

    /**
     * Returns "" unless subItems has at least one entry. The output is the title with a heading
     * prefix, title2 with no prefix, an options heading, then up to four subItems labelled A to D,
     * each in its own font color. A subItem with empty content shows only its label line.
     */
    public static String buildHtml(ContentEntity q) {
        String html = "";
        if (q == null) return html;
        if (q.subItems == null) return html;
        if (q.subItems.size() == 0) return html;
        html += prependLabel(q.title, "<font color='#77787b'><big>题目：</big></font><br />");
        html += prependLabel(q.title2, "");
        html += "<font color='#77787b'><big>选项：</big></font><br />";
        String[] label = new String[]{"A", "B", "C", "D"};
        String[] colors = new String[]{"#d71345", "#f47920", "#145b7d", "#45b97c"};
        // at most four options are shown
        for (int i = 0; i < 4; i++) {
            if (q.subItems.size() >= i + 1) {
                html += "<font color='" + colors[i] + "'>" + label[i] + ":<br />" + appendLineBreak(q.subItems.get(i).content) + "</font>";
            }
        }
        return html;
    }

    /**
     * The first call counts rows and stores the number in the caches table. Later calls return the
     * stored value, so rows added or removed afterwards are not reflected until that cache entry
     * changes. The CacheService methods are static, and the instance only serves to call them.
     */
    public final int getTotalCount(SQLiteDatabase db) {
        int count = 0;
        CacheService cacheService = new CacheService();
        ConfigItem ca = cacheService.getCache(db, "TOTAL_CONTENT_NUM");
        if (ca == null) {
            count = countRows(db);
            cacheService.putCache(db, "TOTAL_CONTENT_NUM", String.valueOf(count));
        } else {
            count = Integer.parseInt(ca.content.trim());
        }
        return count;
    }

    /**
     * index is a zero-based offset into the unordered select, e.g. 0 reads the first row returned.
     * Returns null past the end or when db is null.
     */
    public final ContentEntity getQuestionAt(SQLiteDatabase db, int index) {
        ContentEntity q = null;
        if (db != null) {
            String sql = "select * from " + getTableName();
            sql += " limit " + index + ",1";
            Log.d("BaseContentService", sql);
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToNext()) {
                q = readQuestion(cursor);
            }
            cursor.close();
        }
        return q;
    }

    /**
     * The offset counts only rows whose label1 equals label exactly, e.g. index 2 gives the third
     * such row.
     */
    public final ContentEntity getQuestionByLabel(SQLiteDatabase db, int index, String label) {
        ContentEntity q = null;
        if (db != null) {
            String sql = "select * from " + getTableName() + " where label1 = '" + label + "' ";
            sql += " limit " + index + ",1";
            Log.d("BaseContentService", sql);
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToNext()) {
                q = readQuestion(cursor);
            }
            cursor.close();
        }
        return q;
    }

    /**
     * Makes countRows and the queries in this class use this class's field.
     */
    @Override
    public String getTableName() {
        return tableName;
    }

    /**
     * ids is placed as-is inside the IN list, so it must be a comma-separated list such as
     * "3,7,9". Rows do not follow the order of ids. Returns null only when db is null; otherwise
     * the list may be empty.
     */
    public final List<ContentEntity> getQuestionsByIds(SQLiteDatabase db, String ids) {
        List<ContentEntity> data = null;
        if (db != null) {
            data = new ArrayList<ContentEntity>();
            String sql = "select * from " + getTableName() + " where id in (" + ids + ")";
            Log.d("BaseContentService", sql);
            Cursor cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                ContentEntity q = readQuestion(cursor);
                data.add(q);
            }
            cursor.close();
        }
        return data;
    }

    /**
     * Matches searchKey as a substring of title or content through bound LIKE parameters, and % or
     * _ inside searchKey keep their LIKE meaning. Page p skips p*11 matches, e.g. page 2 returns
     * the 23rd to 33rd.
     */
    public final List<ContentEntity> searchQuestions(SQLiteDatabase db, String searchKey, int currentPage) {
        List<ContentEntity> data = null;
        if (db != null) {
            data = new ArrayList<ContentEntity>();
            String sql = "select * from " + getTableName();
            sql += " where title like ? or content like ?";
            sql += " limit " + currentPage * 11 + ",11";
            Log.d("BaseContentService", sql);
            String pattern = "%" + searchKey + "%";
            Cursor cursor = db.rawQuery(sql, new String[]{pattern, pattern});
            while (cursor.moveToNext()) {
                ContentEntity q = readQuestion(cursor);
                data.add(q);
            }
            cursor.close();
        }
        return data;
    }

    /**
     * Counts rows with favorite=1, and returns 0 when db is null.
     */
    public final int getFavoriteCount(SQLiteDatabase db) {
        int count = 0;
        if (db != null) {
            String sql = "select count(*) num from " + getTableName() + " where favorite=1";
            Log.d("BaseContentService", sql);
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToNext()) {
                count = cursor.getInt(cursor.getColumnIndex("num"));
            }
            cursor.close();
        }
        return count;
    }

    /**
     * A zero-based offset among favorites, so valid values run from 0 to getFavoriteCount minus 1.
     */
    public final ContentEntity getFavoriteAt(SQLiteDatabase db, int index) {
        ContentEntity q = null;
        if (db != null) {
            String sql = "select * from " + getTableName() + " where favorite = 1";
            sql += " limit " + index + ",1";
            Log.d("BaseContentService", sql);
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToNext()) {
                q = readQuestion(cursor);
            }
            cursor.close();
        }
        return q;
    }

    /**
     * Joins the content table with test_question on question_id=id, giving one entry per link row.
     * A question linked twice to the same test appears twice.
     */
    public final List<ContentEntity> getTestQuestions(SQLiteDatabase db, String testId) {
        List<ContentEntity> data = null;
        if (db != null) {
            data = new ArrayList<ContentEntity>();
            String sql = "select * from " + getTableName() + ",test_question where question_id=id and test_id='" + testId + "'";
            Log.d("BaseContentService", sql);
            Cursor cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                ContentEntity q = readQuestionWithChoices(cursor);
                data.add(q);
            }
            cursor.close();
        }
        return data;
    }

    /**
     * Looks the entry up by its id column, not by offset, and returns null when no row matches.
     */
    public final ContentEntity getQuestionById(SQLiteDatabase db, int id) {
        ContentEntity q = null;
        if (db != null) {
            String sql = "select * from " + getTableName() + " where id = " + id;
            Log.d("BaseContentService", sql);
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToNext()) {
                q = readQuestion(cursor);
            }
            cursor.close();
        }
        return q;
    }

    /**
     * Returns one VersionInfo per distinct label1 with its row count, paged 11 groups at a time,
     * e.g. page 1 skips the first 11 labels.
     */
    public final List<VersionInfo> getLabelCounts(SQLiteDatabase db, int currentPage) {
        List<VersionInfo> data = null;
        if (db != null) {
            data = new ArrayList<VersionInfo>();
            String sql = "select label1, count(*) num from " + getTableName() + " group by label1 order by id";
            sql += " limit " + currentPage * 11 + ",11";
            Log.d("BaseContentService", sql);
            Cursor cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                VersionInfo item = new VersionInfo();
                item.name = readColumn(cursor, "label1");
                item.size = cursor.getInt(cursor.getColumnIndex("num"));
                data.add(item);
            }
            cursor.close();
        }
        return data;
    }

    /**
     * Plain paging over all rows, 11 per page, with pages starting at 0.
     */
    public final List<ContentEntity> getQuestionPage(SQLiteDatabase db, int page) {
        List<ContentEntity> data = null;
        if (db != null) {
            data = new ArrayList<ContentEntity>();
            String sql = "select * from " + getTableName();
            sql += " limit " + page * 11 + ",11";
            Log.d("BaseContentService", sql);
            Cursor cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                ContentEntity q = readQuestion(cursor);
                data.add(q);
            }
            cursor.close();
        }
        return data;
    }
}

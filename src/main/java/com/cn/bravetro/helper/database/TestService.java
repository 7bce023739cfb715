/*
 * Creates and lists tests. createTest inserts a test row with a random UUID id, a timestamp name
 * and 20 questions, then inserts 20 test_question rows linking it to randomly drawn question ids.
 * getTests pages the test rows 11 at a time. The name uses the yyyy-MM-dd HH:mm:ss format, so
 * sorting by name descending puts the newest test first.
 */
package com.cn.bravetro.helper.database;

import android.database.Cursor;
import android.util.Log;

import com.cn.bravetro.helper.model.DeviceInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import net.sqlcipher.database.SQLiteDatabase;

public final class TestService extends BaseService {
    @Override
    public final String getTableName() {
        return "test";
    }

    public static List<DeviceInfo> getTests(SQLiteDatabase db, int currentPage) {
        List<DeviceInfo> data = null;
        if (db != null) {
            data = new ArrayList<DeviceInfo>();
            String sql = "select * from test order by name desc";
            sql += " limit " + currentPage * 11 + ",11";
            Log.d("TestService", sql);
            Cursor cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                DeviceInfo item = new DeviceInfo();
                item.id = readColumn(cursor, "id");
                item.name = readColumn(cursor, "name");
                item.questionCount = cursor.getInt(cursor.getColumnIndex("question_count"));
                item.status = cursor.getInt(cursor.getColumnIndex("status"));
                item.score = cursor.getInt(cursor.getColumnIndex("score"));
                item.time = cursor.getInt(cursor.getColumnIndex("time"));
                item.timeReadable = readColumn(cursor, "time_readable");
                data.add(item);
            }
            cursor.close();
        }
        return data;
    }

    /**
     * Runs the same query as the inherited version, and with getTableName returning test it counts
     * the test table.
     */
    @Override
    public final int countRows(SQLiteDatabase db) {
        int count = 0;
        if (db != null) {
            String sql = "select count(*) num from " + getTableName();
            Log.d("TestService", sql);
            Cursor c = db.rawQuery(sql, null);
            if (c.moveToNext()) {
                count = c.getInt(c.getColumnIndex("num"));
            }
            c.close();
        }
        return count;
    }

    /**
     * Draws 20 ids in 1..maxIndex, each once while there are at least 20 (an answer row is found by
     * test and question id); maxIndex must be at least 1.
     */
    private static int[] randomIndices(int maxIndex) {
        int max = 20;
        int[] indices = new int[max];
        for (int i = 0; i < max; i++) {
            indices[i] = (int) (1 + Math.random() * maxIndex);
            // The duplicate check runs only when maxIndex is at least 20. Below that, repeats are
            // allowed because 20 distinct ids cannot be found, e.g. maxIndex 5 gives 20 draws from
            // 1..5.
            for (int j = 0; j < i && maxIndex >= max; j++) {
                if (indices[j] == indices[i]) {
                    // Stepping i back makes the loop redraw this slot.
                    i--;
                    break;
                }
            }
        }
        return indices;
    }

    /**
     * The test row and its 20 links are written as separate statements. When db is null nothing is
     * stored, but the returned item still carries the new id and name.
     */
    public static DeviceInfo createTest(SQLiteDatabase db, int maxIndex) {
        DeviceInfo item = new DeviceInfo();
        item.id = UUID.randomUUID().toString();
        Calendar c = Calendar.getInstance();
        // The formatter uses the device's default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        item.name = formatter.format(c.getTime());
        item.status = 0;
        // Matches the fixed 20 drawn by randomIndices, so changing one means changing the other.
        item.questionCount = 20;
        if (db != null) {
            String sql = "INSERT INTO test (id, name, question_count, status)VALUES ('" + item.id + "','" + item.name + "', " + item.questionCount + ", " + item.status + ")";
            Log.d("TestService", sql);
            db.execSQL(sql);
        }
        int[] indices = randomIndices(maxIndex);
        for (int id : indices) {
            String testId = item.id;
            if (db != null) {
                String sql = "INSERT INTO test_question (test_id, question_id)VALUES ('" + testId + "', " + id + ")";
                Log.d("TestQuestionService", sql);
                db.execSQL(sql);
            }
        }
        return item;
    }
}

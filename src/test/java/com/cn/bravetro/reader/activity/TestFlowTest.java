/*
 * Drives the test feature end to end on Robolectric. openSummary starts the app and passes through
 * the settings tab to TestSummaryActivity, waiting for its init to end. startTest presses the
 * new-test button and launches the TestActivity it started. answerAll and submit then answer the
 * questions and submit. Each test checks both the screens and, through count, the rows in the
 * reader database. The user points and view count in SysData are static and the tests change them,
 * so keepStatics saves them before each test and restoreStatics puts them back after.
 */
package com.cn.bravetro.reader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cn.bravetro.AppTestBase;
import com.cn.bravetro.helper.R;
import com.cn.bravetro.helper.app.SysData;
import com.cn.bravetro.helper.database.CacheService;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class TestFlowTest extends AppTestBase {
    /**
     * Index k is option k of getOptions, in letter order A to D: the tests pair OPTIONS[1] with
     * getOptions(t)[1] and the letter "B".
     */
    private static final int[] OPTIONS = {R.id.test_choice_a, R.id.test_choice_b, R.id.test_choice_c, R.id.test_choice_d};
    /**
     * Set by openSummary; tests drive it through pause, stop, restart, start and resume so the
     * summary shows tests taken since it opened.
     */
    private ActivityController<TestSummaryActivity> summary;
    private int userPoints;
    private int warnings;

    @Before
    public void keepStatics() {
        userPoints = SysData.getUserPoints();
        warnings = SysData.testViewCount;
    }

    @After
    public void restoreStatics() {
        SysData.setUserPoints(userPoints);
        SysData.testViewCount = warnings;
    }

    /** The settings tab's test button opens the summary, whose init thread makes the tables; the list shows the tests taken. */
    @Test
    public void summaryMakesTablesAndListsTestsTaken() throws Exception {
        TestSummaryActivity s = openSummary();
        // Only two tables can match the name filter, so a count of 2 means the init thread made
        // both.
        assertEquals(2, count("select count(*) from sqlite_master where name in ('test', 'test_question')"));
        // The question table must hold one row per data row, and questionCount must equal its
        // number of distinct ids.
        assertEquals(count("select count(*) from data"), count("select count(*) from question"));
        assertEquals(s.questionCount, count("select count(distinct id) from question"));
        ListView list = (ListView) s.findViewById(R.id.test_summary_list);
        assertEquals(0, list.getAdapter().getCount());

        startTest(s);
        // Before this lifecycle pass the list was empty; afterward it holds the test just started.
        summary.pause().stop().restart().start().resume();
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(s.items.get(0).name, text(row, R.id.test_item_name));
        assertEquals(1, count("select count(*) from test where name = ?", s.items.get(0).name));
        // A started but unanswered test lists a score of 0分, and one row fits on the page, giving
        // 1/1.
        assertEquals("0分", text(row, R.id.test_item_score));
        assertEquals("1/1", text(s, R.id.test_summary_pages));

        // one question has no other id for the wrong choices, and filling its table still ends
        Thread fill = new Thread(() -> s.questionService.resetTable(app.readerPaths.getDataBase(), 1));
        // A daemon thread cannot keep the JVM alive if resetTable never returns; join waits at
        // most 5 seconds, and isAlive then tells whether it ended.
        fill.setDaemon(true);
        fill.start();
        fill.join(5000);
        assertFalse(fill.isAlive());
        assertEquals(1, count("select count(*) from question"));
    }

    /** A new test has 20 questions; the question shows with its options, a choice is recorded, the arrows move, the last answer shows submit. */
    @Test
    public void takingATestRecordsAnswersAndMovesBetweenQuestions() throws Exception {
        TestActivity t = startTest(openSummary());
        String id = app.currentTest.id;
        // A new test is stored with status 0 and 20 questions, and 20 test_question rows are
        // linked to its id.
        assertEquals(1, count("select count(*) from test where id = ? and status = 0 and question_count = 20", id));
        assertEquals(20, count("select count(*) from test_question where test_id = ?", id));
        assertEquals("1/20", text(t, R.id.test_pages));
        String context = text(t, R.id.test_context);
        for (String option : TestActivity.getOptions(t)) {
            assertTrue(context, context.contains(option.split("<|&lt;")[0])); // the text before markup or an escaped <
        }
        for (int option : OPTIONS) {
            assertEquals(View.VISIBLE, t.findViewById(option).getVisibility());
        }

        // Choosing B records the letter, stores the option's full text as the answer, and scores 1
        // only when that text equals the correct answer.
        t.findViewById(R.id.test_choice_b).performClick();
        assertEquals("B", t.getAnswer(0).userAnswerReadable);
        assertEquals(TestActivity.getOptions(t)[1], t.getAnswer(0).userAnswer);
        assertEquals(TestActivity.getOptions(t)[1].equals(TestActivity.getCorrectAnswer(t)) ? 1 : 0, t.getAnswer(0).score);
        t.findViewById(R.id.test_right).performClick();
        assertEquals("2/20", text(t, R.id.test_pages));
        // Moving to question 2 clears the check; going back restores B from the recorded answer.
        assertFalse(((RadioButton) t.findViewById(R.id.test_choice_b)).isChecked());
        t.findViewById(R.id.test_left).performClick();
        assertEquals("1/20", text(t, R.id.test_pages));
        assertTrue(((RadioButton) t.findViewById(R.id.test_choice_b)).isChecked());

        // From question 1, 19 clicks reach question 20; the twentieth leaves it there, so the
        // right arrow stops at the last question.
        for (int i = 0; i < 20; i++) {
            t.findViewById(R.id.test_right).performClick();
        }
        assertEquals("20/20", text(t, R.id.test_pages));
        // Submit stays hidden on the last question until it has an answer, and leaving it for
        // question 19 hides it again.
        assertEquals(View.GONE, t.findViewById(R.id.test_submit_btn).getVisibility());
        t.findViewById(R.id.test_choice_a).performClick();
        assertEquals(View.VISIBLE, t.findViewById(R.id.test_submit_btn).getVisibility());
        t.findViewById(R.id.test_left).performClick();
        assertEquals(View.GONE, t.findViewById(R.id.test_submit_btn).getVisibility());
        t.findViewById(R.id.test_choice_a).performClick(); // 19 answered as 20: coming back changes no check
        t.findViewById(R.id.test_right).performClick();
        assertEquals(View.VISIBLE, t.findViewById(R.id.test_submit_btn).getVisibility());
    }

    /** Submitting stores score and status 2 and opens the result with the score; its confirm button closes it. */
    @Test
    public void submittingStoresTheScoreAndShowsTheResult() throws Exception {
        TestActivity t = startTest(openSummary());
        // All 20 answers are right, so the expected score is 20*100/20 = 100.
        answerAll(t, 20);
        TestResultActivity result = submit(t, 100);
        assertEquals("100分", text(result, R.id.test_score));
        assertEquals(R.drawable.face_happy, face(result));
        assertEquals(result.getString(R.string.test_result_happy), text(result, R.id.test_result_message));
        result.findViewById(R.id.test_result_confirm_btn).performClick();
        assertTrue(result.isFinishing());
    }

    /** The finished test in the summary list opens for review: recorded answers checked, options disabled, no submit. */
    @Test
    public void reviewingAPastTestShowsTheRecordedAnswers() throws Exception {
        TestSummaryActivity s = openSummary();
        TestActivity t = startTest(s);
        // Question i gets option i % 4: question 1 gets A, question 2 gets B, question 5 gets A
        // again.
        for (int i = 0; i < 20; i++) {
            // letters A to D in turn: a question asked twice in the test would get two answers
            t.findViewById(OPTIONS[i % 4]).performClick();
            t.findViewById(R.id.test_right).performClick();
        }
        // The score here depends on which letters were right, so -1 skips the score checks.
        submit(t, -1);
        summary.pause().stop().restart().start().resume();
        ListView list = (ListView) s.findViewById(R.id.test_summary_list);
        // Row 0 is the test just submitted; clicking it starts a TestActivity to review it.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        TestActivity review = (TestActivity) launch(shadowOf(s).getNextStartedActivity());

        assertEquals(2, app.currentTest.status);
        assertEquals(app.currentTest.score + "分", text(review, R.id.test_score));
        assertEquals(View.GONE, review.findViewById(R.id.test_submit_btn).getVisibility());
        // Twenty left clicks bring the review to question 1 from whatever question it opened on,
        // since the left arrow stops at 1.
        for (int i = 0; i < 20; i++) {
            review.findViewById(R.id.test_left).performClick();
        }
        for (int i = 0; i < 20; i++) {
            assertEquals((i + 1) + "/20", text(review, R.id.test_pages));
            for (int k = 0; k < 4; k++) {
                RadioButton option = (RadioButton) review.findViewById(OPTIONS[k]);
                assertFalse(option.isEnabled());
                // Each option is disabled, and only the one clicked earlier, i % 4, is checked.
                assertEquals("question " + (i + 1) + " option " + k, k == i % 4, option.isChecked());
            }
            review.findViewById(R.id.test_right).performClick();
        }
        assertEquals(View.GONE, review.findViewById(R.id.test_submit_btn).getVisibility());
    }

    /** With no points the new-test button only toasts; otherwise it spends one and stores the rest. */
    @Test
    public void newTestSpendsAPointAndNeedsOne() throws Exception {
        TestSummaryActivity s = openSummary();
        // The cached points text before the refused attempt must be unchanged after it.
        String stored = CacheService.getCache(app.readerPaths.getDataBase(), "USER_POINTS").content;
        int left = SysData.getUserPoints();
        SysData.setUserPoints(0);
        s.findViewById(R.id.test_summary_new).performClick();
        // A refused attempt shows the zero-points toast, starts no activity, adds no test row and
        // leaves the cache as it was.
        assertEquals(s.getString(R.string.test_point_zero), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(s).getNextStartedActivity());
        assertEquals(0, count("select count(*) from test"));
        assertEquals(stored, CacheService.getCache(app.readerPaths.getDataBase(), "USER_POINTS").content);

        SysData.setUserPoints(left);
        startTest(s);
        // One point is spent in SysData and in the USER_POINTS cache row; for example, 10 left
        // becomes 9 in both.
        assertEquals(left - 1, SysData.getUserPoints());
        assertEquals(String.valueOf(left - 1), CacheService.getCache(app.readerPaths.getDataBase(), "USER_POINTS").content);
        assertEquals(1, count("select count(*) from test"));
    }

    /** Right answers score 1 and wrong 0, the score is points*100/20, and the result's face and word follow its band. */
    @Test
    public void scoreCountsRightAnswersAndPicksTheBand() throws Exception {
        TestActivity t = startTest(openSummary());
        // With 13 right answers, 13 points give 13*100/20 = 65.
        answerAll(t, 13);
        for (int i = 0; i < 20; i++) {
            assertEquals(i < 13 ? 1 : 0, t.getAnswer(i).score);
        }
        String id = app.currentTest.id;
        submit(t, 65);
        assertEquals(13, count("select sum(score) from test_question where test_id = ?", id));

        // Each row is a score, its face drawable and its message; 80 and 79 test both sides of one
        // boundary, and 60 and 59 the other.
        int[][] bands = {{80, R.drawable.face_happy, R.string.test_result_happy}, {79, R.drawable.face_ok, R.string.test_result_ok},
                {60, R.drawable.face_ok, R.string.test_result_ok}, {59, R.drawable.face_sad, R.string.test_result_sad}};
        for (int[] band : bands) {
            // The result screen is launched straight from a score extra, without taking a test.
            TestResultActivity result = (TestResultActivity) launch(new Intent(app, TestResultActivity.class).putExtra("score", band[0]));
            assertEquals(band[0] + "分", text(result, R.id.test_score));
            assertEquals(band[1], face(result));
            assertEquals(result.getString(band[2]), text(result, R.id.test_result_message));
        }
    }

    /** First start, the main screen's settings tab and its test button; the summary once SummaryInitThread is done. */
    private TestSummaryActivity openSummary() throws Exception {
        ReaderActivity reader = (ReaderActivity) launch(firstStart());
        reader.findViewById(R.id.tv_tab_setting).performClick();
        // Runs the main looper's pending work so the settings tab is shown before its test button
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        reader.findViewById(R.id.test_btn).performClick();
        Intent next = shadowOf(reader).getNextStartedActivity();
        assertEquals(TestSummaryActivity.class.getName(), next.getComponent().getClassName());
        // The summary is built from the intent the reader started, so it gets the same extras.
        summary = Robolectric.buildActivity(TestSummaryActivity.class, next).setup();
        TestSummaryActivity s = summary.get();
        // The progress dialog is showing while the summary's init runs; waitFor polls until it is
        // gone and the tables exist.
        waitFor(() -> !s.progressDialog.isShowing());
        return s;
    }

    /** The new-test button; the TestActivity it started. */
    private static TestActivity startTest(TestSummaryActivity s) throws Exception {
        s.findViewById(R.id.test_summary_new).performClick();
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), next.getComponent().getClassName());
        return (TestActivity) launch(next);
    }

    /** Answers from the first question on: the first `right` with the right option, the rest with another. */
    private static void answerAll(TestActivity t, int right) {
        for (int i = 0; i < 20; i++) {
            String[] options = TestActivity.getOptions(t);
            int k = 0;
            // k moves on until the option's correctness matches whether question i should be
            // right. Questions before `right` get the correct option and the rest get the first
            // wrong one; with right = 13, questions 1 to 13 are answered correctly.
            while (options[k].equals(TestActivity.getCorrectAnswer(t)) != i < right) {
                k++;
            }
            t.findViewById(OPTIONS[k]).performClick();
            t.findViewById(R.id.test_right).performClick();
        }
    }

    /** The submit button; checks the test row (unless score is -1) and returns the result screen it opened. */
    private TestResultActivity submit(TestActivity t, int score) throws Exception {
        String id = app.currentTest.id;
        t.findViewById(R.id.test_submit_btn).performClick();
        Intent next = waitForNextActivity(t);
        assertEquals(TestResultActivity.class.getName(), next.getComponent().getClassName());
        // Submitting must finish the TestActivity as well as start the result.
        assertTrue(t.isFinishing());
        if (score >= 0) {
            assertEquals(score, next.getIntExtra("score", -1));
            // rawQuery binds only strings, so the score is passed as text.
            assertEquals(1, count("select count(*) from test where id = ? and status = 2 and score = ?", id, String.valueOf(score)));
        }
        return (TestResultActivity) launch(next);
    }

    private long count(String sql, String... args) {
        // Every query here returns one row, and its first column is the count or sum; an empty sum
        // would read as 0.
        Cursor c = app.readerPaths.getDataBase().rawQuery(sql, args);
        c.moveToFirst();
        long n = c.getLong(0);
        c.close();
        return n;
    }

    private static String text(Activity activity, int id) {
        // Searching the decor view covers the whole window.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int face(TestResultActivity result) {
        // The drawable's source resource id lets the test compare the face with an R.drawable
        // constant.
        return shadowOf(((ImageView) result.findViewById(R.id.test_result_status)).getDrawable()).getCreatedFromResId();
    }

}

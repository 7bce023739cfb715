/*
 * Runs one test. onCreate loads the test's questions, then takes each question's options either
 * from a shuffled sheet read from the question table (random mode) or from the question's own
 * non-empty choices. It binds the paging, lock and submit listeners. A finished test is then shown
 * read-only with its score and time; any other test gets a running chronometer and an answer
 * listener. showQuestion draws the question at currentIndex, fills up to four radio buttons,
 * restores the recorded answer and caches the index, so reopening the test resumes at that
 * question.
 */
package com.cn.bravetro.reader.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cn.bravetro.helper.R;
import com.cn.bravetro.helper.app.SysData;
import com.cn.bravetro.helper.app.UiTools;
import com.cn.bravetro.helper.database.CacheService;
import com.cn.bravetro.helper.database.ContentService;
import com.cn.bravetro.helper.database.QuestionService;
import com.cn.bravetro.helper.database.TableContentService;
import com.cn.bravetro.helper.html.HtmlParser;
import com.cn.bravetro.helper.model.ConfigItem;
import com.cn.bravetro.helper.model.ContentEntity;
import com.cn.bravetro.helper.model.DeviceInfo;
import com.cn.bravetro.helper.model.PageResult;
import com.cn.bravetro.helper.model.UpdateInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Takes the test in sysData.currentTest, 20 questions of four options; a finished test (status 2) opens for
 * review with its recorded answers and no submit.
 */
public class TestActivity extends Activity implements Chronometer.OnChronometerTickListener {

	SysData sysData;
	@SuppressLint("HandlerLeak")
	Handler handler = new TestHandler(this);
	ProgressDialog progressDialog;
	RadioButton optionA, optionB, optionC, optionD;
	int currentIndex = 0;
	/**
	 * Fixed at 20 rather than read from the loaded list; updateProgress clamps against it.
	 */
	int questionCount = 20;
	ImageView lockImage;
	/**
	 * Reset to the lock icon each time a question is shown.
	 */
	int lockIcon = R.drawable.lock;
	TextView toggleView;
	/**
	 * Set by showQuestion to the letter of the right option, or to "" when no option text matches
	 * the answer.
	 */
	String lockText;
	String unlockText;
	TextView timeText;
	View finishButton;
	private DeviceInfo test;
	private List<ContentEntity> questions;
	/** with random questions: each question's four options and the right one */
	private List<PageResult> sheets;
	private TextView contentView;
	private TextView pagesText;
	private RadioGroup choices;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reader_test);
		sysData = (SysData) getApplication();
		test = sysData.currentTest;
		SQLiteDatabase db = sysData.readerPaths.getDataBase();
		TableContentService contentService = new TableContentService(sysData.readerPaths.getAppEntity().tableName);
		// currentIndex indexes this list and, in random mode, sheets as well, which is built in
		// the same order so the two stay aligned.
		questions = contentService.getTestQuestions(db, test.id);
		// randomEnabled is an int flag; only the value 1 selects random sheets.
		if (sysData.readerPaths.getAppEntity().randomEnabled == 1) {
			sheets = new ArrayList<PageResult>();
			for (ContentEntity q : questions) {
				sheets.add(readSheet(db, contentService, q.id));
			}
		} else {
			for (ContentEntity q : questions) {
				q.subItems = new ArrayList<ContentEntity>();
				for (String choice : q.choiceArray) {
					// Empty choices are skipped, so a question with two filled choices shows two
					// buttons.
					if (!choice.equals("")) {
						ContentEntity item = new ContentEntity();
						item.content = choice;
						q.subItems.add(item);
					}
				}
			}
		}
		contentView = (TextView) findViewById(R.id.test_context);
		pagesText = (TextView) findViewById(R.id.test_pages);
		choices = (RadioGroup) findViewById(R.id.test_choices);
		optionA = (RadioButton) findViewById(R.id.test_choice_a);
		optionB = (RadioButton) findViewById(R.id.test_choice_b);
		optionC = (RadioButton) findViewById(R.id.test_choice_c);
		optionD = (RadioButton) findViewById(R.id.test_choice_d);
		lockImage = (ImageView) findViewById(R.id.test_open_lock);
		toggleView = (TextView) findViewById(R.id.test_status);
		lockText = getString(R.string.open_lock_button);
		timeText = (TextView) findViewById(R.id.test_time_ch);
		finishButton = findViewById(R.id.test_submit_btn);
		UiTools.bindFinish(this, findViewById(R.id.title_back));
		lockImage.setOnClickListener(new AnswerToggleListener(this));
		findViewById(R.id.test_left).setOnClickListener(new PreviousQuestionListener(this));
		findViewById(R.id.test_right).setOnClickListener(new NextQuestionListener(this));
		finishButton.setOnClickListener(new StartTestClickListener(this));
		// Status 2 marks a finished test: it is only reviewed, with no timer, no answer listener
		// and every option disabled.
		if (test.status == 2) {
			((TextView) findViewById(R.id.test_score)).setText(test.score + "分");
			timeText.setText(test.timeReadable);
			for (RadioButton option : new RadioButton[]{optionA, optionB, optionC, optionD}) {
				option.setEnabled(false);
			}
		} else {
			Chronometer chronometer = (Chronometer) timeText;
			// Moving the base back by the saved seconds resumes the clock; for example, a time of
			// 90 makes the display start at 01:30.
			chronometer.setBase(SystemClock.elapsedRealtime() - test.time * 1000L);
			chronometer.setOnChronometerTickListener(this);
			chronometer.start();
			choices.setOnCheckedChangeListener(new TestAnswerListener(this));
		}
		// The resume position is cached under the test id plus a fixed suffix; with no entry the
		// test starts at question 0.
		ConfigItem page = CacheService.getCache(db, test.id + "TEST_READ_PAGE_NUM");
		// The cached content must be an integer, or parseInt throws.
		currentIndex = page == null ? 0 : Integer.parseInt(page.content);
		showQuestion();
	}

	/**
	 * The question row gives the ids of the four options, in their shuffled order, and the right id.
	 */
	private static PageResult readSheet(SQLiteDatabase db, ContentService contentService, int id) {
		PageResult sheet = new PageResult();
		sheet.id = id;
		// choice holds comma-separated option ids in display order, and chosen names the right
		// option.
		Cursor cursor = db.rawQuery("select choice, chosen from question where id = ?",
				new String[]{String.valueOf(id)});
		if (cursor.moveToNext()) {
			sheet.choice = cursor.getString(0);
			sheet.chosen = cursor.getString(1);
		}
		cursor.close();
		// All option ids are fetched in one call and indexed by id, so they can be put back in the
		// stored order whatever order the query returns; for example, "7,3,9" gives items 7, 3 and
		// 9 in that order.
		HashMap<Integer, ContentEntity> byId = new HashMap<Integer, ContentEntity>();
		for (ContentEntity item : contentService.getQuestionsByIds(db, sheet.choice)) {
			byId.put(item.id, item);
		}
		sheet.items = new ArrayList<ContentEntity>();
		for (String itemId : sheet.choice.split(",")) {
			// An id that getQuestionsByIds did not return adds null at that position.
			sheet.items.add(byId.get(Integer.parseInt(itemId)));
		}
		return sheet;
	}

	@Override
	public void onChronometerTick(Chronometer chronometer) {
		// Called on each tick, so test.time holds the whole seconds elapsed, including the time
		// carried over from earlier sessions.
		test.time = (int) ((SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000);
	}

	final void showQuestion() {
		ContentEntity q = questions.get(currentIndex);
		// Random mode draws the sheet; otherwise the question entity is drawn with its own
		// options.
		String html = sheets != null ? QuestionService.buildSheetHtml(sheets.get(currentIndex)) : ContentService.buildHtml(q);
		contentView.setText(HtmlParser.parse(html, sysData.readerPaths.getResourcePath(), this));
		String[] options = getOptions(this);
		RadioButton[] buttons = new RadioButton[]{optionA, optionB, optionC, optionD};
		String letters = "ABCD";
		unlockText = "";
		// Buttons beyond the option count are hidden; with three options, D is hidden.
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].setVisibility(i < options.length ? View.VISIBLE : View.GONE);
			// The right letter is found by comparing option text with the answer text; when two
			// options have the same text, the later letter wins.
			if (i < options.length && options[i].equals(getCorrectAnswer(this))) {
				unlockText = String.valueOf(letters.charAt(i));
			}
		}
		// A recorded answer is one letter from A to D; any other length, such as "" for an
		// unanswered question, clears the selection.
		String recorded = getAnswer(currentIndex).userAnswerReadable;
		if (recorded.length() == 1) {
			// RadioGroup.check also fires the group's change listener, so restoring an answer
			// reaches TestAnswerListener as well.
			choices.check(buttons[letters.indexOf(recorded)].getId());
		} else {
			choices.clearCheck();
		}
		// Submit appears only on the twentieth question of an unfinished test once it has an
		// answer, for example currentIndex 19 with "B" recorded.
		finishButton.setVisibility(test.status != 2 && currentIndex + 1 == 20 && recorded.length() == 1 ? View.VISIBLE : View.GONE);
		lockIcon = R.drawable.lock;
		lockImage.setImageResource(lockIcon);
		toggleView.setText(lockText);
		updateProgress(this);
		// Saving the index each time a question is shown is what lets onCreate resume here.
		CacheService.setTestReadPage(sysData.readerPaths.getDataBase(), test.id, currentIndex);
	}

	/**
	 * Shows which question is in hand, e.g. "3/20".
	 */
	static void updateProgress(TestActivity activity) {
		// Clamped to 0 through questionCount - 1, then made 1-based: index 2 shows "3/20" and
		// index 25 shows "20/20".
		int shown = Math.max(0, Math.min(activity.currentIndex, activity.questionCount - 1)) + 1;
		activity.pagesText.setText(shown + "/" + activity.questionCount);
	}

	static String[] getOptions(TestActivity activity) {
		List<ContentEntity> items = activity.sheets != null ? activity.sheets.get(activity.currentIndex).items
				: activity.questions.get(activity.currentIndex).subItems;
		// At most four, one per radio button; further items are dropped.
		String[] options = new String[Math.min(items.size(), 4)];
		for (int i = 0; i < options.length; i++) {
			options[i] = items.get(i).content;
		}
		return options;
	}

	static String getCorrectAnswer(TestActivity activity) {
		if (activity.sheets != null) {
			// In random mode the right answer is the text of the item QuestionService finds as
			// chosen; otherwise it is the question's own chosen field.
			return QuestionService.findChosenQuestion(activity.sheets.get(activity.currentIndex)).content;
		}
		return activity.questions.get(activity.currentIndex).chosen;
	}

	/**
	 * The recorded answer of question i.
	 */
	final UpdateInfo getAnswer(int i) {
		return questions.get(i).answerInfo;
	}
}

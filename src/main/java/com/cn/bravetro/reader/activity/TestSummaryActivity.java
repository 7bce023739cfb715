/*
 * Lists the saved tests page by page, with buttons for a new test, new questions, points and
 * paging. onCreate counts the content rows that test questions are drawn from, binds every
 * listener, shows a progress dialog and starts SummaryInitThread. updateSummary recounts the pages
 * from the test rows and has showPage load the current page into the list and record it in the
 * cache. onRestart calls updateSummary again, so a test just taken appears in the list.
 */
package com.cn.bravetro.reader.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.bravetro.helper.R;
import com.cn.bravetro.helper.ad.AdManager;
import com.cn.bravetro.helper.app.SysData;
import com.cn.bravetro.helper.app.UiTools;
import com.cn.bravetro.helper.database.CacheService;
import com.cn.bravetro.helper.database.QuestionService;
import com.cn.bravetro.helper.database.TableContentService;
import com.cn.bravetro.helper.database.TestService;
import com.cn.bravetro.helper.model.DeviceInfo;

import java.util.List;

/**
 * The tests taken so far, 11 to a page, with new test, new questions and points.
 */
public class TestSummaryActivity extends Activity {

	SysData sysData;
	Context context;
	@SuppressLint("HandlerLeak")
	Handler handler = new SummaryHandler(this);
	ProgressDialog progressDialog;
	QuestionService questionService = new QuestionService();
	TestService testService = new TestService();
	/** the number of content entries, the range test questions are drawn from */
	int questionCount;
	/**
	 * Zero-based; showPage shows page + 1.
	 */
	int page = 0;
	int pageCount = 0;
	List<DeviceInfo> items;
	private boolean adShown = false;
	private ListView listView;
	private TextView pagesText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reader_test_summary);
		context = this;
		sysData = (SysData) getApplication();
		questionCount = new TableContentService(sysData.readerPaths.getAppEntity().tableName)
				.getTotalCount(sysData.readerPaths.getDataBase());
		((TextView) findViewById(R.id.right_text)).setText(R.string.left_drawer_item_test);
		listView = (ListView) findViewById(R.id.test_summary_list);
		pagesText = (TextView) findViewById(R.id.test_summary_pages);
		UiTools.bindFinish(this, findViewById(R.id.title_back));
		findViewById(R.id.test_summary_new).setOnClickListener(new TestStartListener(this));
		findViewById(R.id.test_summary_regen_question).setOnClickListener(new InitQuestionClickListener(this));
		findViewById(R.id.test_summary_get_points).setOnClickListener(new PointsLogListener(this));
		findViewById(R.id.test_summary_left).setOnClickListener(new PreviousPageListener(this));
		findViewById(R.id.test_summary_right).setOnClickListener(new NextPageListener(this));
		listView.setOnItemClickListener(new SummaryItemClickListener(this));
		AdManager.setPointsListener(this);
		// The dialog is shown before SummaryInitThread starts.
		progressDialog = ProgressDialog.show(this, getString(R.string.init_title), getString(R.string.init_content));
		new SummaryInitThread(this).start();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// back from a test: it is now in the list
		updateSummary(this);
	}

	/**
	 * Counts toward the banner limit, showing the banner once.
	 */
	final void refreshData() {
		// testViewCount is static in SysData, so the count adds up across screens.
		SysData.testViewCount++;
		// adShown limits the banner to once per activity instance, however far the count goes past
		// the limit.
		if (!adShown && SysData.isLimitReached()) {
			adShown = true;
			AdManager.showBannerAd(this, (RelativeLayout) findViewById(R.id.test_summary_adcontainer2));
		}
	}

	/**
	 * Recounts the pages and shows the current one.
	 */
	static void updateSummary(TestSummaryActivity activity) {
		// Ceiling division by the page size of 11: 23 rows give (23 + 10) / 11 = 3 pages, 22 rows
		// give 2, and 0 rows give 0.
		activity.pageCount = (activity.testService.countRows(activity.sysData.readerPaths.getDataBase()) + 11 - 1) / 11;
		activity.showPage();
	}

	final void showPage() {
		// With no pages the indicator is blank rather than "1/0".
		pagesText.setText(pageCount == 0 ? "" : (page + 1) + "/" + pageCount);
		items = TestService.getTests(sysData.readerPaths.getDataBase(), page);
		listView.setAdapter(new TestItemAdapter(this, items));
		// The page shown is written to the cache.
		CacheService.setTestSummaryReadPage(sysData.readerPaths.getDataBase(), page);
	}

	/**
	 * Colours follow the night mode setting.
	 */
	final void refreshView() {
		listView.setBackgroundColor(SysData.getBackgroundColor());
	}
}

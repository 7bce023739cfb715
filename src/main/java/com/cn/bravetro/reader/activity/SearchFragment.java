/*
 * Searches the content table for rows whose title or content contains the typed text and lists the
 * matches page by page in a ListView. The total row count for each term is stored in the cache
 * table, so repeating a term skips the count query. onCreate sets sysData and contentQuery, which
 * searchContent needs; onResume then runs the search and attaches the button, item and paging
 * listeners. Those listeners change page and call searchContent. The root view is inflated only
 * once and reused on later onCreateView calls.
 */
package com.cn.bravetro.reader.activity;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.bravetro.helper.R;
import com.cn.bravetro.helper.ad.AdManager;
import com.cn.bravetro.helper.app.SysData;
import com.cn.bravetro.helper.model.ConfigItem;
import com.cn.bravetro.helper.model.ContentEntity;
import com.cn.bravetro.helper.database.CacheService;
import com.cn.bravetro.helper.database.TableContentService;

import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public final class SearchFragment extends Fragment {
	private TableContentService contentQuery;
	private ImageView nextButton;
	private ImageView prevButton;
	/**
	 * Zero-based; clamped into the range 0 to pageCount-1 by searchContent.
	 */
	int page = 0; // Current search pagination
	int pageCount = 0; // Total search pages
	/**
	 * Null after an empty search; the item listener looks up the tapped row in this list by
	 * position.
	 */
	List<ContentEntity> results; // Current search results
	boolean adShown = false; // Ad shown flag
	private SysData sysData; // App context reference
	EditText searchInput;
	private RelativeLayout searchZone;
	private ListView resultList;
	private TextView pageText;
	Button searchButton;
	View rootView;

	public static SearchFragment newInstance() {
		return new SearchFragment();
	}

	/**
	 * Executes search query based on input text.
	 * Handles pagination and displays results in list.
	 */
	final void searchContent() {
		final String searchTerm = String.valueOf(this.searchInput.getText()); // Convert EditText to String
		// An empty term clears the list and the indicator but leaves page and pageCount unchanged.
		if (searchTerm.length() == 0) {
			// Empty search - clear results
			this.results = null;
			this.pageText.setText("");
		} else {
			SQLiteDatabase db = this.sysData.readerPaths.getDataBase();
			// Check database cache for row count
			ConfigItem cached = CacheService.getCache(db, CacheService.pageCountKey(searchTerm));
			int totalRows;
			// The count is queried only on a cache miss; the result is cached even when it is 0
			// because there is no database.
			if (cached == null) {
				if (db == null) {
					totalRows = 0;
				} else {
					String sql = "select count(*) num from " + this.contentQuery.getTableName()
							+ " where title like ? or content like ?";
					Log.d("BaseContentService", sql);
					// The term is bound as a parameter and wrapped in %, so it matches anywhere in
					// the text; % or _ typed by the user also act as LIKE wildcards.
					String pattern = "%" + searchTerm + "%";
					Cursor cursor = db.rawQuery(sql, new String[] { pattern, pattern });
					totalRows = 0;
					// The loop keeps the value from the last row, and totalRows stays 0 if the
					// cursor has no rows.
					while (cursor.moveToNext()) {
						totalRows = cursor.getInt(cursor.getColumnIndex("num"));
					}
					cursor.close();
				}
				CacheService.putCache(db, CacheService.pageCountKey(searchTerm), String.valueOf(totalRows)); // Update DB cache
			} else {
				// The cached value is trimmed before parsing; a non-numeric value makes parseInt
				// throw.
				totalRows = Integer.parseInt(cached.content.trim());
			}
			// Calculate total pages (ceil division)
			this.pageCount = (totalRows + 10) / 11; // Results per page = 11
			// Boundary checks for pagination
			if (page >= pageCount) {
				// With 0 pages the index becomes -1 here, and the next check raises it to 0.
				page = pageCount - 1;
			}
			if (page < 0) {
				page = 0;
			}
			if (totalRows > 0) {
				this.pageText.setText(page + 1 + "/" + pageCount);
			} else {
				this.pageText.setText("");
			}
			// Fetch current page results
			this.results = this.contentQuery.searchQuestions(this.sysData.readerPaths.getDataBase(), searchTerm, this.page);
		}
		// Set adapter to display search results
		TitleAdapter adapter = new TitleAdapter(rootView.getContext(), this.results);
		this.resultList.setAdapter(adapter);
		this.resultList.scrollTo(0, 0); // Reset scroll
	}

	void countAndShowAd() {
		/** Counts views and shows the ad once the limit is reached */
		SysData.searchViewCount++;
		if (!this.adShown && SysData.isLimitReached()) {
			this.adShown = true;
			AdManager.showBannerAd(this.getActivity(), (RelativeLayout) this.rootView.findViewById(R.id.search_adcontainer2));
		}
	}

	/**
	 * Refresh Search UI based on current background color settings
	 */
	public final void refreshSearchView() {
		Log.d("SearchFragment", "-----customerSetView");
		// Returns early when the fragment is detached or its views have not been bound yet.
		if (!this.isAdded() || this.resultList == null || this.searchZone == null) {
			return;
		}
		// Apply dynamic styling
		this.resultList.setBackgroundColor(SysData.getBackgroundColor());
		this.searchZone.setBackgroundColor(SysData.getBackgroundColor());
		this.searchContent();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d("SearchFragment", "-----onCreateView");
		// On a reused view, it is removed from its old parent first, because a view can belong to
		// only one parent; the fields stay bound from the first inflation.
		if (this.rootView != null) {
			ViewGroup parent = (ViewGroup) this.rootView.getParent();
			if (parent != null) {
                parent.removeView(rootView);
			}
		} else {
            this.rootView = inflater.inflate(R.layout.reader_search, container, false);
			this.searchButton = (Button) this.rootView.findViewById(R.id.search_search);
			this.prevButton = (ImageView) this.rootView.findViewById(R.id.search_left);
            this.nextButton = (ImageView) this.rootView.findViewById(R.id.search_right);
            this.pageText = (TextView) this.rootView.findViewById(R.id.search_pages);
			this.searchInput = (EditText) this.rootView.findViewById(R.id.search_input);
			this.resultList = (ListView) this.rootView.findViewById(R.id.search_list);
			this.searchZone = (RelativeLayout) this.rootView.findViewById(R.id.search_zone);
		}
		return this.rootView;
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		Log.d("SearchFragment", "-----onAttach");
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("SearchFragment", "-----onCreate");
		// The application object must be a SysData; this also has to run before any search.
		this.sysData = (SysData) this.getActivity().getApplication();
		this.contentQuery = new TableContentService(this.sysData.readerPaths.getAppEntity().tableName);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.d("SearchFragment", "-----onActivityCreated");
	}

	@Override
	public final void onStart() {
		super.onStart();
		Log.d("SearchFragment", "-----onStart");
	}

	@Override
	public final void onResume() {
		super.onResume();
		Log.d("SearchFragment", "-----onResume");
		// Listeners are created again on every resume and replace the earlier ones.
		this.refreshSearchView();
		this.searchContent();
		this.resultList.setOnItemClickListener(new SearchItemClickListener(this));
		this.searchButton.setOnClickListener(new SearchButtonClickListener(this));
		this.prevButton.setOnClickListener(new SearchPrevClickListener(this));
		this.nextButton.setOnClickListener(new SearchNextClickListener(this));
		
	}
	
	@Override
	public final void onPause() {
		super.onPause();
		Log.d("SearchFragment", "-----onPause");
	}

	@Override
	public final void onStop() {
		super.onStop();
		Log.d("SearchFragment", "-----onStop");
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		Log.d("SearchFragment", "-----onDestroyView");
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		Log.d("SearchFragment", "-----onDestroy");
	}

	@Override
	public final void onDetach() {
		super.onDetach();
		Log.d("SearchFragment", "-----onDetach");
	}
}

/*
 * Shows a paged list of titles from the app's content table, with previous and next buttons and a
 * "page/pageCount" indicator. onCreate restores the page from the CURRENT_TITLE_PAGE_NUM cache
 * entry and derives pageCount from the row count at 11 per page. onCreateView inflates the view
 * once and reuses it, and onResume loads the page and sets the listeners. onDestroy writes the
 * page back to the cache. adjustSession counts title views and shows a banner ad once the session
 * limit is reached.
 */
package com.cn.bravetro.reader.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.bravetro.helper.R;
import com.cn.bravetro.helper.ad.AdManager;
import com.cn.bravetro.helper.app.SysData;
import com.cn.bravetro.helper.database.CacheService;
import com.cn.bravetro.helper.database.TableContentService;
import com.cn.bravetro.helper.model.ConfigItem;
import com.cn.bravetro.helper.model.ContentEntity;

import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * A simple {@link Fragment} subclass. Use the {@link TitleFragment#newInstance}
 * factory method to create an instance of this fragment.
 * 
 */
public final class TitleFragment extends Fragment {
	private ImageView leftButton, rightButton;
	private TextView pagesText;
	/**
	 * Zero-based index of the page shown; the indicator adds 1.
	 */
	int page = 0;
	/**
	 * Replaced in onCreate by the count computed from the table.
	 */
	int pageCount = 1000;
	public TitleAdapter adapter;
	List<ContentEntity> titles;
	/**
	 * Set once the banner has been shown, so adjustSession shows it at most once per fragment
	 * instance.
	 */
	boolean adShown=false;
	private ListView listView;
	private SysData sysData;
	private TableContentService titleDao;
	private CacheService keyValueDao;
	View rootView;

	public static TitleFragment newInstance() {
		TitleFragment fragment = new TitleFragment();
		return fragment;
	}

	/**
	 * Needs onCreateView to have run, since it uses pagesText, listView and rootView; it builds a
	 * new adapter for each page instead of changing the old one's data.
	 */
	final void refreshPage(){
		pagesText.setText((page + 1) + "/" + pageCount);

		titles = titleDao.getQuestionPage(
				sysData.readerPaths.getDataBase(), page);
		adapter = new TitleAdapter(rootView.getContext(), titles);
		listView.setAdapter(adapter);
		listView.scrollTo(0, 0);	
	}

	// 调整Session相关数字，达到条件时显示一次横幅广告
	static void adjustSession(TitleFragment fragment) {
		// The counter lives on SysData, so every caller that bumps it adds to the same total.
		SysData.titleViewCount++;
		if(!fragment.adShown&&SysData.isLimitReached()){
			fragment.adShown=true;
			AdManager.showBannerAd(fragment.getActivity(), (RelativeLayout) fragment.rootView.findViewById(R.id.title_adcontainer2));
		}
	}
	
	public final void reloadAppearance() {
		// Does nothing until the fragment is attached and listView exists.
		if (this.isAdded()) {
			Log.d(TAG, "-----customerSetView");
			if (null != listView) {
				listView.setBackgroundColor(SysData.getBackgroundColor());
				refreshPage();
			}
		}		
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d(TAG, "-----onCreateView");

		// A reused root view must first be detached from its old parent, because Android refuses
		// to add a view that already has a parent.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.reader_title, container, false);
			leftButton = (ImageView) rootView.findViewById(R.id.title_left);
			rightButton = (ImageView) rootView.findViewById(R.id.title_right);
			pagesText = (TextView) rootView.findViewById(R.id.title_pages);
			listView = (ListView) rootView.findViewById(R.id.title_list);
		}
		return rootView;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "-----onCreate");

		sysData = (SysData) getActivity().getApplication();

		titleDao = new TableContentService(sysData.readerPaths
					.getAppEntity().tableName);
		keyValueDao = new CacheService();
		// 获取页码
		SQLiteDatabase database = sysData.readerPaths.getDataBase();
		ConfigItem config = CacheService.getCache(database, "CURRENT_TITLE_PAGE_NUM");
		if (null == config) {
			CacheService.setCurrentTitlePage(database, 0);
			page = 0;
		} else {
			page = Integer.parseInt(config.content);
		}

		// Rounds up, so 23 rows give (23 + 10) / 11 = 3 pages.
		pageCount = (titleDao.getTotalCount(sysData
				.readerPaths.getDataBase()) + 11 - 1)
				/ 11;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.d(TAG, "-----onActivityCreated");

	}

	@Override
	public final void onStart() {
		super.onStart();
		Log.d(TAG, "-----onStart");
	}

	@Override
	public final void onResume() {
		super.onResume();
		Log.d(TAG, "-----onResume");
		
		reloadAppearance();		
		
			refreshPage();
			// The listeners are set again on each resume and replace the previous ones.
			listView.setOnItemClickListener(new TitleItemClickListener(this));
			// 上一页
			leftButton.setOnClickListener(new TitlePreviousPageListener(this));

			// 下一页
			rightButton.setOnClickListener(new ReaderNextClickListener(this));
	}

	@Override
	public final void onPause() {
		super.onPause();
		Log.d(TAG, "-----onPause");
	}

	@Override
	public final void onStop() {
		super.onStop();
		Log.d(TAG, "-----onStop");
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		Log.d(TAG, "-----onDestroyView");
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "-----onDestroy");
		// 保存页码
		if (null != sysData.readerPaths.getDataBase()
				&& null != keyValueDao) {
			CacheService.setCurrentTitlePage(sysData
					.readerPaths.getDataBase(), page);
		}
	}

	@Override
	public final void onDetach() {
		super.onDetach();
		Log.d(TAG, "-----onDetach");
	}

	private static final String TAG = "TitleFragment";

}

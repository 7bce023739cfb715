/*
 * Shows one page of label1 groups with their counts, with previous and next arrows and a page
 * indicator. onCreate reads the saved page number and the number of distinct label1 values from
 * the SQLCipher database, counting and caching them on first use, and derives the page count.
 * onCreateView inflates the layout once, and onResume fills the list and installs the click
 * listeners. Those listener classes change currentPage directly, call refreshList, and read items,
 * adShown and rootView. onDestroy writes the current page back to the cache.
 */
package com.cn.bravetro.reader.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.bravetro.helper.R;
import com.cn.bravetro.helper.model.ConfigItem;
import com.cn.bravetro.helper.model.VersionInfo;
import com.cn.bravetro.helper.app.SysData;
import com.cn.bravetro.helper.database.CacheService;
import com.cn.bravetro.helper.database.TableContentService;

import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public final class Label1Fragment extends Fragment {
    View rootView;
    private ImageView leftButton;
    private ImageView rightButton;
    private TextView pagesView;
    private LabelItemAdapter adapter;
    private ListView listView;
    private SysData app;
    private TableContentService labelDao;
    private CacheService configDao;
    /**
     * Zero-based. It is shown one-based in pagesView.
     */
    int currentPage = 0;
    /**
     * Replaced in onCreate. It can become 0 when the table has no label1 values.
     */
    int totalPages = 1000;
    /**
     * Used only to turn the group count into totalPages. getLabelCounts receives just the page
     * index.
     */
    final int pageSize = 11;
    private FragmentActivity activity;
    /**
     * Rows of the page now shown. Label1ItemClickListener indexes into it by list position.
     */
    List<VersionInfo> items;
    /**
     * Set by a listener the first time the banner is shown, so each fragment instance loads the
     * banner at most once.
     */
    boolean adShown = false;

    public static Label1Fragment newInstance() {
        final Label1Fragment fragment = new Label1Fragment();
        return fragment;
    }

    /**
     * Needs onCreate and onCreateView to have run, because it uses labelDao, app and the views. It
     * builds a new adapter each time. For example, page index 2 of 5 pages shows "3/5".
     */
    final void refreshList() {
        pagesView.setText((currentPage + 1) + "/" + totalPages);

        items = labelDao.getLabelCounts(app.readerPaths.getDataBase(),
                currentPage);
        adapter = new LabelItemAdapter(rootView.getContext(), items);
        listView.setAdapter(adapter);
        listView.scrollTo(0, 0);
    }

    /**
     * Does nothing until the fragment is added and its list exists. The list is reloaded so the
     * adapter's rows pick up the current foreground colour.
     */
    public final void applyCustomSettings() {
        if (isAdded()) {
            Log.d("Label1Fragment", "-----customerSetView");
            if (listView != null) {
                listView.setBackgroundColor(SysData.getBackgroundColor());
                refreshList();
            }
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater,
                        final ViewGroup container, Bundle savedInstanceState) {
        Log.d("Label1Fragment", "-----onCreateView");

        // The root view is kept and reused. Detaching it avoids adding a view that already has a
        // parent, which throws.
        if (rootView != null) {
            final ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater
                    .inflate(R.layout.reader_label1, container, false);

            leftButton = (ImageView) rootView.findViewById(R.id.label1_left);
            rightButton = (ImageView) rootView.findViewById(R.id.label1_right);
            pagesView = (TextView) rootView.findViewById(R.id.label1_pages);
            listView = (ListView) rootView.findViewById(R.id.label1_list);

        }

        return rootView;
    }

    /**
     * Runs before onCreateView, so totalPages and currentPage are set before the first
     * refreshList.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        int totalItemCount = 0;
        super.onCreate(savedInstanceState);
        Log.d("Label1Fragment", "-----onCreate");
        activity = getActivity();
        app = (SysData) activity.getApplication();
        labelDao = new TableContentService(
                app.readerPaths.getAppEntity().tableName);
        configDao = new CacheService();
        // first get saved page number from db
        final SQLiteDatabase database = app.readerPaths.getDataBase();
        final ConfigItem pageItem = CacheService.getCache(database,
                "CURRENT_LABEL1_PAGE_NUM");
        // With no saved page, 0 is written so later reads find a value.
        if (pageItem == null) {
            CacheService.setCurrentLabel1Page(database, 0);
            currentPage = 0;
        } else {
            // The cached text is parsed as it is, without the trim used for the count below.
            currentPage = Integer.parseInt(pageItem.content);
        }

        final SQLiteDatabase countDatabase = app.readerPaths.getDataBase();
        final ConfigItem countItem = CacheService.getCache(countDatabase,
                "TOTAL_LABEL1_NUM");
        // The count is computed only when nothing is cached. Later runs reuse the cached number
        // even if the table has changed. With a null database the count stays 0, and 0 is cached.
        if (countItem == null) {
            if (countDatabase != null) {
                // Counts distinct label1 values by grouping. For example, rows labelled A, A, B
                // give num 2.
                final String sql = "select count(*) num from (select label1 from "
                        + labelDao.getTableName() + " group by label1) t";
                Log.d("BaseContentService", sql);
                final Cursor cursor = countDatabase.rawQuery(sql, null);
                if (cursor.moveToNext()) {
                    totalItemCount = cursor.getInt(cursor.getColumnIndex("num"));
                }
                cursor.close();
            }
            CacheService.putCache(countDatabase, "TOTAL_LABEL1_NUM",
                    String.valueOf(totalItemCount));
        } else {
            totalItemCount = Integer.parseInt(countItem.content.trim());
        }
        // Ceiling division. With 23 groups and pageSize 11, (23 + 10) / 11 gives 3 pages, and 0
        // groups give 0 pages.
        totalPages = (totalItemCount + pageSize - 1) / pageSize;

        Log.d("Label1Fragment", "totalPageNum is: " + totalPages);

    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("Label1Fragment", "-----onActivityCreated");
    }

    @Override
    public final void onStart() {
        super.onStart();
        Log.d("Label1Fragment", "-----onStart");
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.d("Label1Fragment", "-----onResume");
        // Listeners are created again on each resume and replace those set before.
        applyCustomSettings();
        refreshList();

        listView.setOnItemClickListener(new Label1ItemClickListener(this));
        leftButton.setOnClickListener(new Label1PrevClickListener(this));
        rightButton.setOnClickListener(new Label1NextClickListener(this));

    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.d("Label1Fragment", "-----onPause");
    }

    @Override
    public final void onStop() {
        super.onStop();
        Log.d("Label1Fragment", "-----onStop");
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        Log.d("Label1Fragment", "-----onDestroyView");

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.d("Label1Fragment", "-----onDestroy");
        // The page is saved only while the database is still available. configDao is set in
        // onCreate, so that check passes whenever onCreate ran.
        if (app.readerPaths.getDataBase() != null
                && configDao != null) {
            CacheService.setCurrentLabel1Page(
                    app.readerPaths.getDataBase(), currentPage);
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        Log.d("Label1Fragment", "-----onDetach");
    }

}

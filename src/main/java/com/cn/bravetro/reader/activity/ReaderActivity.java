/*
 * Main reader shell: a ViewPager holding six fragments (read, favorite, title, label1, search,
 * settings), each matched by index to a tab label, with a bottom indicator line that slides
 * between tabs. onCreate loads the SQLCipher native libraries, checks for updates when
 * SysData.enabled is false, and builds the tabs, pager and indicator. updateViews pushes a refresh
 * into every fragment by fixed position. When SysData.enabled is false, the static exitPressed
 * flag makes BACK work as press-twice-to-exit; onDestroy saves the exit date, closes the shared
 * database and releases sound and ad state.
 */
package com.cn.bravetro.reader.activity;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.bravetro.helper.R;
import com.cn.bravetro.helper.ad.AdManager;
import com.cn.bravetro.helper.app.SysData;
import com.cn.bravetro.helper.database.CacheService;
import com.cn.bravetro.helper.sound.SoundPlayer;
import com.cn.bravetro.helper.util.UpdateManager;
import com.cn.bravetro.helper.util.UpdateUrls;

import java.util.ArrayList;
import java.util.Timer;

import net.sqlcipher.database.SQLiteDatabase;

public class ReaderActivity extends FragmentActivity {
    /**
     * Static, so it is shared by all instances; the first BACK press sets it and a ResetFlagTask
     * is scheduled two seconds later.
     */
    static Boolean exitPressed = false;

    /**
     * Index order must match tabViews and the casts in updateViews: 0 read, 1 favorite, 2 title, 3
     * label1, 4 search, 5 settings.
     */
    public ArrayList<Fragment> fragments;
    ArrayList<TextView> tabViews;

    ViewPager viewPager;

    int currentIndex = 0;
    /**
     * Width in pixels of one tab slot; it also sets the indicator width and the step of its
     * animation.
     */
    int tabWidth;

    Resources resources;
    private SysData sysData;
    /**
     * Left inset for the indicator; it stays 0 here, so tabWidth is just the screen width divided
     * by the fragment count.
     */
    private int tabOffset = 0;

    private CacheService dbHelper = new CacheService();
    ImageView bottomLine;

    // 移动底部指示条并切换标签文字颜色
    static void animateTab(ReaderActivity activity, int from, int to) {
        // Offsets are relative to the line's laid-out position; on a 1080px screen (tabWidth 180)
        // going from tab 1 to tab 3 animates x from 180 to 540.
        Animation animation = new TranslateAnimation(activity.tabWidth * from, activity.tabWidth * to, 0.0F, 0.0F);
        activity.tabViews.get(from).setTextColor(activity.resources.getColor(R.color.lightwhite));
        activity.tabViews.get(to).setTextColor(activity.resources.getColor(R.color.white));
        // The view itself never moves, so without fill-after the line would snap back to its
        // laid-out position when the 300 ms animation ends.
        animation.setFillAfter(true);
        animation.setDuration(300L);
        activity.bottomLine.startAnimation(animation);
    }

    /**
     * Fragments are cast by position, so reordering the list in onCreate without changing these
     * indices throws ClassCastException.
     */
    public final void updateViews() {
        Log.d("ReaderActivity", "-----updateView");

        ReadFragment readFragment = (ReadFragment) fragments.get(0);
        readFragment.controller.refreshView();
        FavoriteFragment favoriteFragment = (FavoriteFragment) fragments.get(1);
        favoriteFragment.controller.refreshView();
        TitleFragment titleFragment = (TitleFragment) fragments.get(2);
        titleFragment.reloadAppearance();
        Label1Fragment label1Fragment = (Label1Fragment) fragments.get(3);
        label1Fragment.applyCustomSettings();
        SearchFragment searchFragment = (SearchFragment) fragments.get(4);
        searchFragment.refreshSearchView();
        SettingFragment settingFragment = (SettingFragment) fragments.get(5);
        settingFragment.refreshColors();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("ReaderActivity", "onCreate");
        // The native SQLCipher libraries must be loaded before any encrypted database is opened.
        SQLiteDatabase.loadLibs(this);
        Log.d("ReaderActivity", "-----init");
        setContentView(R.layout.reader_main);
        resources = this.getResources();
        sysData = (SysData) getApplication();
        Log.d("ReaderActivity", "-----checkUpdate");
        if (!SysData.enabled) {
            // The update check runs only when SysData.enabled is false, using the app id from the
            // reader paths to build the product URL.
            UpdateManager mUpdateManager = new UpdateManager(this, sysData.getPackageName(), UpdateUrls.getProductUrl(sysData.readerPaths.getAppEntity().appId), true);
            mUpdateManager.checkUpdate();
        }
        Log.d("ReaderActivity", "-----InitTextView");
        tabViews = new ArrayList<TextView>();
        tabViews.add((TextView) findViewById(R.id.tv_tab_read));
        tabViews.add((TextView) findViewById(R.id.tv_tab_favorit));
        tabViews.add((TextView) findViewById(R.id.tv_tab_title));
        tabViews.add((TextView) findViewById(R.id.tv_tab_label1));
        tabViews.add((TextView) findViewById(R.id.tv_tab_search));
        tabViews.add((TextView) findViewById(R.id.tv_tab_setting));
        for (int i = 0; i < tabViews.size(); i++) {
            // Each tab listener is given its own index i, the same position its fragment holds in
            // the pager.
            tabViews.get(i).setOnClickListener(new PageIndexClickListener(this, i));
        }
        Log.d("ReaderActivity", "-----InitViewPager");
        viewPager = (ViewPager) this.findViewById(R.id.vPager);
        fragments = new ArrayList<Fragment>();
        fragments.add(ReadFragment.newInstance());
        fragments.add(FavoriteFragment.newInstance());
        fragments.add(TitleFragment.newInstance());
        fragments.add(Label1Fragment.newInstance());
        fragments.add(SearchFragment.newInstance());
        fragments.add(SettingFragment.newInstance());

        viewPager.setAdapter(new ReaderPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.setCurrentItem(0);
        // The listener gets the activity, which gives it access to currentIndex, tabViews and
        // animateTab.
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        Log.d("ReaderActivity", "-----InitWidth");

        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Example: 1080px wide, offset 0, six fragments gives 180; integer division drops the
        // remainder, so 1085 also gives 180.
        tabWidth = (displayMetrics.widthPixels - tabOffset) / fragments.size();

        bottomLine = (ImageView) findViewById(R.id.iv_bottom_line);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.width = tabWidth;
        // The 2 is raw pixels, not dp, so the line's thickness varies with screen density.
        lp.height = 2;
        bottomLine.setLayoutParams(lp);
        // setX places the line at the inset; the TranslateAnimation offsets then apply on top of
        // that position.
        bottomLine.setX(tabOffset);
        Log.d("ReaderActivity", "-----initTitleView");
        // 加载上面的title图标和文字
        if (SysData.enabled) {
            TextView title = (TextView) findViewById(R.id.reader_app_title_tv);
            title.setText(sysData.readerPaths.getAppEntity().appName);
            ImageView appIcon = (ImageView) findViewById(R.id.reader_app_icon);
            String iconPath = sysData.appPaths.getIconPath(sysData.readerPaths.getAppEntity().appId);
            Log.d("ReaderActivity", iconPath);
            // decodeFile returns null when the file is missing or cannot be decoded, and the icon
            // then shows nothing.
            Bitmap bm = BitmapFactory.decodeFile(iconPath);
            appIcon.setImageBitmap(bm);
            Log.d("ReaderActivity", "-----setBackIcon");
            ImageView backIcon = (ImageView) findViewById(R.id.reader_back_icon);
            backIcon.setOnClickListener(new ReaderBackClickListener(this));
        } else {
            View titleView = this.findViewById(R.id.reader_title_rl);
            titleView.setVisibility(View.GONE);
        }
        Log.d("ReaderActivity", "-----initView");
        Log.d("ReaderActivity", "-----bindEvent");
    }

    @Override
    public void onDestroy() {
        Log.d("ReaderActivity", "onDestroy");
        super.onDestroy();
        // The exit date is written before close because it goes through the same database; nothing
        // is saved or closed when no database exists.
        if (sysData.readerPaths.getDataBase() != null) {
            if (this.dbHelper != null) {
                CacheService.saveExitDate(sysData.readerPaths.getDataBase());
            }
            this.sysData.readerPaths.getDataBase().close();
        }
        // Sound and ad state are reset through static calls whenever this activity is destroyed.
        SoundPlayer.release();
        AdManager.reset();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("ReaderActivity", "onKeyDown");
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // With SysData.enabled set, BACK finishes at once with no exit confirmation.
            if (SysData.enabled) {
                finish();
            } else {
                // First press shows the exit hint and sets the flag; a press while it is still set
                // finishes, calls onDestroy directly so the database is closed and state released,
                // then ends the process.
                if (exitPressed == false) {
                    exitPressed = true;
                    Toast.makeText(this, getString(R.string.exit_tips), Toast.LENGTH_SHORT).show();
                    // 两秒后重置退出标志
                    Timer timer = new Timer();
                    // java.util.Timer runs the task on its own background thread, not the UI
                    // thread, after 2000 ms.
                    timer.schedule(new ResetFlagTask(this), 2000);
                } else {
                    this.finish();
                    onDestroy();
                    System.exit(0);
                }
            }
            break;
        default:
            break;
        }
        // Returns false for every key and never calls super.onKeyDown.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("ReaderActivity", "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("ReaderActivity", "onResume");
    }
}

package com.cn.bravetro.reader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.bravetro.AppTestBase;
import com.cn.bravetro.helper.R;
import com.cn.bravetro.helper.ad.AdManager;
import com.cn.bravetro.helper.app.SysData;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The lists of the main screen: titles, detail, chapters and a chapter's entries, search. */
public class ListsTest extends AppTestBase {
    private ReaderActivity main;

    @After
    public void resetCounters() {
        SysData.titleViewCount = 0;
        SysData.labelViewCount = 0;
        SysData.searchViewCount = 0;
        SysData.pageViewCount = 0;
        AdManager.reset();
    }

    /** The titles tab lists 11 of the 27 titles a page, "1/3", and pages forward and back. */
    @Test
    public void titlesListPages() throws Exception {
        openTab(R.id.tv_tab_title);
        ListView list = (ListView) main.findViewById(R.id.title_list);
        assertPage(R.id.title_pages, "1/3", list, 11, "正数和负数");
        assertEquals("单项式", row(list, 10, R.id.title_item_name));
        click(R.id.title_right);
        assertPage(R.id.title_pages, "2/3", list, 11, "多项式");
        click(R.id.title_left);
        assertPage(R.id.title_pages, "1/3", list, 11, "正数和负数");
    }

    /** Tapping the 3rd title opens its detail, which shows that entry; the back arrow closes it. */
    @Test
    public void titleOpensDetailOfTappedEntry() throws Exception {
        openTab(R.id.tv_tab_title);
        Intent started = tap((ListView) main.findViewById(R.id.title_list), 2);
        assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("id", 0));
        Activity detail = launch(started);
        String shown = ((TextView) detail.findViewById(R.id.detail_context)).getText().toString();
        assertTrue(shown, shown.contains("数轴") && shown.contains("画一条直线"));
        assertFalse(shown, shown.contains("正数和负数"));
        assertHasRoom(detail.findViewById(R.id.detail_scroll));
        detail.findViewById(R.id.detail_back).performClick();
        assertTrue(detail.isFinishing());
    }

    /** The chapters tab lists the 4 chapters with their counts; the 2nd opens its entries, paged in it. */
    @Test
    public void chapterOpensItsEntries() throws Exception {
        openTab(R.id.tv_tab_label1);
        ListView list = (ListView) main.findViewById(R.id.label1_list);
        assertEquals("1/1", text(R.id.label1_pages));
        assertEquals(4, list.getAdapter().getCount());
        String[] names = {"第一章 有理数", "第二章 整式的加减", "第三章 一元一次方程", "第四章 几何图形初步"};
        String[] counts = {"10", "7", "6", "4"};
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], row(list, i, R.id.label1_item_name));
            assertEquals(counts[i], row(list, i, R.id.label1_item_num));
        }
        Intent started = tap(list, 1);
        assertEquals(Label1ReadActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(names[1], started.getStringExtra("label"));
        assertEquals(7, started.getIntExtra("num", 0));
        ActivityController<Label1ReadActivity> reader = Robolectric.buildActivity(Label1ReadActivity.class, started).setup();
        Activity read = reader.get();
        TextView shown = (TextView) read.findViewById(R.id.read_context);
        TextView pages = (TextView) read.findViewById(R.id.read_pages);
        assertEquals("1/7", pages.getText().toString());
        assertTrue(shown.getText().toString(), shown.getText().toString().contains("数与字母的积叫单项式"));
        read.findViewById(R.id.read_right).performClick();
        assertEquals("2/7", pages.getText().toString());
        assertTrue(shown.getText().toString(), shown.getText().toString().contains("几个单项式的和叫多项式"));
        reader.pause().stop().restart().start().resume(); // Home and back
        assertEquals("2/7", pages.getText().toString());
    }

    /** A search lists 11 matches a page with the page text, pages, and a tapped result opens its detail. */
    @Test
    public void searchListsPagesAndOpensTappedResult() throws Exception {
        openTab(R.id.tv_tab_search);
        ListView list = (ListView) main.findViewById(R.id.search_list);
        search("数");
        assertPage(R.id.search_pages, "1/2", list, 11, "正数和负数");
        click(R.id.search_right);
        assertPage(R.id.search_pages, "2/2", list, 7, "同类项");
        click(R.id.search_left);
        assertPage(R.id.search_pages, "1/2", list, 11, "正数和负数");
        assertHasRoom(list); // the banner shown after the 3rd click leaves it room
        click(R.id.search_right);
        Intent started = tap(list, 1);
        assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(14, started.getIntExtra("id", 0));
        String shown = ((TextView) launch(started).findViewById(R.id.detail_context)).getText().toString();
        assertTrue(shown, shown.contains("合并同类项") && shown.contains("把同类项合成一项"));
    }

    /**
     * The search rules: paging stops at the last and the first page; a word without matches and the empty
     * search show an empty list without page text.
     */
    @Test
    public void searchPagingAndEmptySearch() throws Exception {
        openTab(R.id.tv_tab_search);
        ListView list = (ListView) main.findViewById(R.id.search_list);
        search("数");
        click(R.id.search_right);
        click(R.id.search_right);
        assertPage(R.id.search_pages, "2/2", list, 7, "同类项");
        click(R.id.search_left);
        click(R.id.search_left);
        assertPage(R.id.search_pages, "1/2", list, 11, "正数和负数");
        click(R.id.search_right);
        assertEquals("2/2", text(R.id.search_pages));
        search("是"); // a new word starts on its first page
        assertPage(R.id.search_pages, "1/2", list, 11, "正数和负数");
        for (String word : new String[] {"", "无此词"}) {
            search(word);
            assertEquals(word, "", text(R.id.search_pages));
            assertEquals(word, 0, list.getAdapter().getCount());
        }
    }

    /** First start, then the main screen it opens, showing the tab whose label has the given id. */
    private void openTab(int tab) throws Exception {
        main = (ReaderActivity) launch(firstStart());
        click(tab);
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void search(String word) {
        ((EditText) main.findViewById(R.id.search_input)).setText(word);
        click(R.id.search_search);
    }

    private Intent tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** After the layout pass the view has room on the screen: a banner added below it must not take it all. */
    private static void assertHasRoom(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.getHeight() > 0);
    }

    private static String row(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** The page text and the list's rows, by count and first title. */
    private void assertPage(int pagesId, String pages, ListView list, int rows, String first) {
        assertEquals(pages, text(pagesId));
        assertEquals(rows, list.getAdapter().getCount());
        assertEquals(first, row(list, 0, R.id.title_item_name));
    }
}

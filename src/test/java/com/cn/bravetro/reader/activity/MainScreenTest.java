/*
 * Exercises the main screen under Robolectric: its six tabs and pager, paging through the reading
 * page, the test-mode lock, favourites, night mode and font size, and sound playback. Each test
 * reaches the screen through firstStart and launch, then checks views, toasts and the values
 * stored in the database's cache and data tables. The statics these tests change (test mode,
 * theme, font size, page count, the sound player) are put back after each test. The click and tab
 * helpers run the main looper after each tap so the views have settled before the asserts.
 */
package com.cn.bravetro.reader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cn.bravetro.AppTestBase;
import com.cn.bravetro.helper.R;
import com.cn.bravetro.helper.app.SysData;
import com.cn.bravetro.helper.database.CacheService;
import com.cn.bravetro.helper.sound.SoundPlayer;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The main screen: its six tabs, reading, the lock, favourites, settings and sound. */
public class MainScreenTest extends AppTestBase {
    /**
     * TABS and PAGE_VIEWS are parallel arrays indexed by pager position: TABS[i] is the tab label
     * that selects page i, PAGE_VIEWS[i] a view that lives on that page.
     */
    private static final int[] TABS = {R.id.tv_tab_read, R.id.tv_tab_favorit, R.id.tv_tab_title, R.id.tv_tab_label1,
            R.id.tv_tab_search, R.id.tv_tab_setting};
    private static final int[] PAGE_VIEWS = {R.id.read_context, R.id.favorit_context, R.id.title_list,
            R.id.label1_list, R.id.search_list, R.id.night_mode_rl};
    private ReaderActivity main;

    @After
    public void resetStatics() {
        SysData.setTestMode(0);
        SysData.setThemeMode(0);
        // Back to size 20, since the settings test sets 30.
        SysData.setFontSize(20);
        SysData.pageViewCount = 0;
        // Releases the shared player so the sound test starts without one.
        SoundPlayer.release();
    }

    /** Each of the six tabs switches the pager to its page, which shows its view. */
    @Test
    public void eachTabShowsItsPage() throws Exception {
        start();
        int white = main.getResources().getColor(R.color.white);
        int previous = 0;
        // An order that moves both ways and ends on 0, so each tab is entered from a different
        // previous one.
        for (int i : new int[] {5, 2, 4, 1, 3, 0}) {
            tab(i);
            assertEquals(i, main.viewPager.getCurrentItem());
            Fragment page = main.fragments.get(i);
            // The page must be resumed, attached directly to the pager and on screen, and so must
            // its key view.
            assertTrue(page.isResumed());
            assertSame(main.viewPager, page.getView().getParent());
            assertTrue(page.getView().isShown());
            assertTrue(page.getView().findViewById(PAGE_VIEWS[i]).isShown());
            // The selected tab turns white and the one left lightwhite; on the first pass previous
            // is 0, the reading tab.
            assertEquals(white, text(TABS[i]).getCurrentTextColor());
            assertEquals(main.getResources().getColor(R.color.lightwhite), text(TABS[previous]).getCurrentTextColor());
            previous = i;
        }
    }

    /** The first entry shows with its page text, next and back page through; the page reached is kept. */
    @Test
    public void readPagesThroughAndKeepsThePage() throws Exception {
        Intent next = firstStart();
        main = (ReaderActivity) launch(next);
        // 27 entries, and the first page is shown at the start.
        assertPage("1/27", "比0大的数是正数");
        click(R.id.read_right);
        assertPage("2/27", "整数和分数合起来叫有理数");
        click(R.id.read_left);
        assertPage("1/27", "比0大的数是正数");
        click(R.id.read_right);
        tab(3); // the reading page leaves the pager
        // The page is stored as a zero-based index: the second page is stored as 1.
        assertEquals("1", cache("CURRENT_READ_PAGE_NUM"));
        main = (ReaderActivity) launch(next); // a new start
        assertPage("2/27", "整数和分数合起来叫有理数");
    }

    /** Paging stops at both ends, and the page stays where it stopped. */
    @Test
    public void pagingStopsAtBothEnds() throws Exception {
        Intent next = firstStart();
        // 26 is the zero-based index of the last of 27 pages, shown as 27/27.
        CacheService.setCurrentReadPage(app.readerPaths.getDataBase(), 26);
        main = (ReaderActivity) launch(next);
        assertPage("27/27", "求补角");
        click(R.id.read_right);
        assertPage("27/27", "求补角");
        click(R.id.read_left);
        assertPage("26/27", "余角和补角");
        // From 26/27, 25 steps back reach 1/27; the 26th overshoots by one and must leave the page
        // at 1/27.
        for (int i = 0; i < 26; i++) {
            click(R.id.read_left);
        }
        assertPage("1/27", "比0大的数是正数");
        click(R.id.read_right);
        assertPage("2/27", "整数和分数合起来叫有理数");
    }

    /** In test mode a Q&A entry shows its question without the answer until the lock is tapped. */
    @Test
    public void lockHidesTheAnswerInTestMode() throws Exception {
        Intent next = firstStart();
        // Index 8 is the ninth entry, a question with its answer.
        CacheService.setCurrentReadPage(app.readerPaths.getDataBase(), 8);
        main = (ReaderActivity) launch(next);
        tab(5);
        // Test mode is switched on from the settings tab; the stored SETTING_TEST_MODE is checked
        // only after leaving that page.
        click(R.id.test_mode_btn);
        assertEquals(1, SysData.getTestMode());
        tab(0);
        assertEquals("1", cache("SETTING_TEST_MODE"));
        String preview = text(R.id.read_context).getText().toString();
        assertTrue(preview, preview.contains("比较-3与-5的大小"));
        assertFalse(preview, preview.contains("-3 > -5"));
        ImageView lock = (ImageView) main.findViewById(R.id.read_open_lock);
        assertEquals(View.VISIBLE, lock.getVisibility());
        // The same constant state means the same drawable resource: the lock before the tap, open
        // after it.
        assertSame(main.getDrawable(R.drawable.lock).getConstantState(), lock.getDrawable().getConstantState());
        lock.performClick();
        String full = text(R.id.read_context).getText().toString();
        assertTrue(full, full.contains("-3 > -5") && full.contains("3<5，所以-3>-5"));
        assertSame(main.getDrawable(R.drawable.open).getConstantState(), lock.getDrawable().getConstantState());
        click(R.id.read_right); // the next entry is locked again
        assertFalse(text(R.id.read_context).getText().toString().contains("-1/2"));
    }

    /** The favourite icon adds an entry to the favourites tab, where the same icon removes it. */
    @Test
    public void favouriteAddedAndRemoved() throws Exception {
        start();
        click(R.id.read_favorit);
        // favorite(1) reads the stored flag of entry 1, the entry shown first.
        assertEquals(1, favorite(1));
        assertEquals(main.getString(R.string.add_favorite_success), ShadowToast.getTextOfLatestToast());
        tab(1);
        assertEquals("1/1", text(R.id.favorit_pages).getText().toString());
        assertTrue(text(R.id.favorit_context).getText().toString().contains("比0大的数是正数"));
        click(R.id.favorit_favorit);
        assertEquals(0, favorite(1));
        assertEquals(main.getString(R.string.add_favorite_help), text(R.id.favorit_context).getText().toString());
        assertEquals("", text(R.id.favorit_pages).getText().toString());
    }

    /** Removing the last of two favourites shows the one left, not the empty help. */
    @Test
    public void removingTheLastFavouriteShowsTheOneLeft() throws Exception {
        start();
        // Two favourites are stored: entries 1 and 2.
        click(R.id.read_favorit);
        click(R.id.read_right);
        click(R.id.read_favorit);
        tab(1);
        // Goes to the second favourite before removing it, so the list shrinks to the first.
        click(R.id.favorit_right);
        assertEquals("2/2", text(R.id.favorit_pages).getText().toString());
        click(R.id.favorit_favorit);
        assertEquals(0, favorite(2));
        assertEquals("1/1", text(R.id.favorit_pages).getText().toString());
        assertTrue(text(R.id.favorit_context).getText().toString().contains("比0大的数是正数"));
    }

    /** Night mode and font size from the settings tab apply to the other tabs and are stored. */
    @Test
    public void settingsApplyToEveryTabAndAreStored() throws Exception {
        RuntimeEnvironment.setQualifiers("h1000dp"); // a screen taller than the settings' rows
        start();
        tab(5);
        click(R.id.night_mode_btn);
        // The night-mode background colour checked on each tab's views.
        int dark = Color.parseColor("#1A1A1A");
        assertEquals(dark, background(R.id.setting_line));
        View line = main.findViewById(R.id.setting_line);
        assertEquals(((View) line.getParent()).getHeight(), line.getHeight()); // dark down to the page's bottom
        assertEquals(dark, background(R.id.search_list));
        ((SeekBar) main.findViewById(R.id.setting_font_size_seekbar)).setProgress(30);
        tab(0); // the settings page leaves the pager
        assertEquals(dark, background(R.id.read_scroll));
        // Night mode also changes the reading text colour.
        assertEquals(Color.parseColor("#DDDED6"), text(R.id.read_context).getCurrentTextColor());
        // Progress 30 is read as sp: the expected size in pixels is 30 sp converted with the
        // screen's metrics.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30, main.getResources().getDisplayMetrics()),
                text(R.id.read_context).getTextSize(), 0.01f);
        // Both settings are stored in the cache table as strings.
        assertEquals("1", cache("SETTING_NIGHT_MODE"));
        assertEquals("30", cache("SETTING_FONT_SIZE"));
        tab(2);
        assertEquals(dark, background(R.id.title_list));
    }

    /** The entry with sound shows the play icon, which plays its file; an entry without sound hides it. */
    @Test
    public void playIconPlaysTheEntrysSound() throws Exception {
        Intent next = firstStart();
        // Released before the listener is set, so the next play creates a new player that the
        // listener captures.
        SoundPlayer.release();
        DataSource tone = DataSource.toDataSource(app.readerPaths.getSoundPath("tone.wav"));
        // Registers the file as 60000 ms long with no preparation delay, so the shadow player can
        // prepare and start it.
        ShadowMediaPlayer.addMediaInfo(tone, new ShadowMediaPlayer.MediaInfo(60000, 0));
        // A one-element array lets the lambda store the shadow it is given.
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((p, shadow) -> player[0] = shadow);
        main = (ReaderActivity) launch(next);
        assertEquals(View.VISIBLE, main.findViewById(R.id.read_sound).getVisibility());
        click(R.id.read_sound);
        assertNotNull("nothing played", player[0]);
        assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
        assertEquals(tone, player[0].getDataSource());
        click(R.id.read_right);
        // The next entry has no sound, so the icon is gone rather than invisible.
        assertEquals(View.GONE, main.findViewById(R.id.read_sound).getVisibility());
    }


    private void start() throws Exception {
        main = (ReaderActivity) launch(firstStart());
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a tab and lets the pager's scroll run out: two drawn frames end it, as on a device. */
    private void tab(int index) {
        main.findViewById(TABS[index]).performClick();
        // One second of main-looper time for the tap's scroll to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = main.getWindow().getDecorView();
        // The bitmap only gives the draw calls a surface the size of the window.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        root.draw(canvas);
        root.draw(canvas);
        // Runs whatever the drawn frames posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TextView text(int id) {
        return (TextView) main.findViewById(id);
    }

    private int background(int id) {
        // Expects a plain colour drawable as the background, whose colour the night-mode test
        // compares.
        return ((ColorDrawable) main.findViewById(id).getBackground()).getColor();
    }

    private void assertPage(String pages, String body) {
        assertEquals(pages, text(R.id.read_pages).getText().toString());
        String shown = text(R.id.read_context).getText().toString();
        assertTrue(shown, shown.contains(body));
    }

    private String cache(String key) {
        return CacheService.getCache(app.readerPaths.getDataBase(), key).content;
    }

    private int favorite(int id) {
        // Reads the favorite column of one row of the data table; try-with-resources closes the
        // cursor.
        try (Cursor c = app.readerPaths.getDataBase().rawQuery("SELECT favorite FROM data WHERE id = ?",
                new String[] {String.valueOf(id)})) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }
}

/*
 * Checks the app's own splash on Robolectric. On a normal first start it installs the bundled
 * data, seeds 10 user points and opens ReaderActivity. When storage reports no free space, it
 * shows a message in its info view and as a toast. In that case it shows no dialog, starts nothing
 * and leaves no database file.
 */
package com.cn.bravetro.renjiaobanchuyishuxueshangcezhishidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.widget.TextView;

import com.cn.bravetro.AppTestBase;
import com.cn.bravetro.helper.R;
import com.cn.bravetro.helper.app.SysData;
import com.cn.bravetro.helper.database.CacheService;
import com.cn.bravetro.helper.util.ResourceUtils;
import com.cn.bravetro.reader.activity.ReaderActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

public class SplashTest extends AppTestBase {
    /** The first start installs the bundled data, seeds the points and opens the main screen. */
    @Test
    public void firstStartInstallsDataAndOpensMainScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(ReaderActivity.class.getName(), waitForNextActivity(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(new File(app.readerPaths.getDbFilePath()).length() > 3096);
        // The seed is stored twice: as the text "10" in the USER_POINTS cache row and as the
        // number in SysData.
        assertEquals("10", CacheService.getCache(app.readerPaths.getDataBase(), "USER_POINTS").content);
        assertEquals(10, SysData.getUserPoints());
    }

    /** No free space on external or system storage: the splash says so and installs nothing. */
    @Test
    public void notEnoughStorageShowsMessageAndInstallsNothing() {
        // Zero free and zero available blocks are registered on both external storage and the
        // system root, so whichever one the splash checks reports no room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 0, 0);
        ShadowStatFs.registerStats(Environment.getRootDirectory(), 100000, 0, 0);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Gives posted work time to run so the message is in place before it is read.
        settle(500);
        String message = app.getString(R.string.not_enough_storage);
        assertEquals(message, ((TextView) splash.findViewById(
                ResourceUtils.getResourceId(splash, "reader_splash_info", "id"))).getText().toString());
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // No database file may exist, showing the install never began.
        assertFalse(new File(app.readerPaths.getDbFilePath()).exists());
    }
}

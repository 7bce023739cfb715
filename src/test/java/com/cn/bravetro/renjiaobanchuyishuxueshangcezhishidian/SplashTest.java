package com.cn.bravetro.renjiaobanchuyishuxueshangcezhishidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cn.bravetro.AppTestBase;
import com.cn.bravetro.helper.app.SysData;
import com.cn.bravetro.helper.database.CacheService;
import com.cn.bravetro.reader.activity.ReaderActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashTest extends AppTestBase {
    /** J1: the first start installs the bundled data, seeds the tickets and opens the main screen. */
    @Test
    public void firstStartInstallsDataAndOpensMainScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(ReaderActivity.class.getName(), waitForNextActivity(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(new File(app.readerPaths.getDbFilePath()).length() > 3096);
        assertEquals("10", CacheService.getCache(app.readerPaths.getDataBase(), "USER_POINTS").content);
        assertEquals(10, SysData.getTickets());
    }
}

/*
 * Checks the reader splash on Robolectric. The test copies the bundled raw data archive to the
 * path the splash reads as its download, then starts the splash. It then checks the splash's
 * app-name label, the activity it opens next and that it finishes. It also checks that a database
 * file and a sound file exist afterward.
 */
package com.cn.bravetro.reader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.cn.bravetro.AppTestBase;
import com.cn.bravetro.helper.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ReaderSplashTest extends AppTestBase {
    /** A library app has downloaded the data zip; its splash unzips it and opens the main screen. */
    @Test
    public void librarySplashUnzipsDownloadedDataAndOpensMainScreen() throws Exception {
        File zip = new File(app.readerPaths.getDownloadZipPath());
        // A fresh test sandbox may lack the download folder, and FileOutputStream cannot create
        // missing parent folders.
        zip.getParentFile().mkdirs();
        try (InputStream in = app.getResources().openRawResource(R.raw.data);
                FileOutputStream out = new FileOutputStream(zip)) {
            in.transferTo(out);
        }

        ReaderSplashActivity splash = Robolectric.buildActivity(ReaderSplashActivity.class).setup().get();
        assertEquals(app.getString(R.string.app_name),
                ((TextView) splash.findViewById(R.id.library_splash_app_name)).getText().toString());
        assertEquals(ReaderActivity.class.getName(), waitForNextActivity(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // These file checks run only after the next screen was started, so the archive must be
        // unpacked by then.
        assertTrue(new File(app.readerPaths.getDbFilePath()).length() > 3096);
        assertTrue(new File(app.readerPaths.getSoundPath("tone.wav")).isFile());
    }
}

package com.cn.bravetro;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.cn.bravetro.helper.app.SysData;
import com.cn.bravetro.renjiaobanchuyishuxueshangcezhishidian.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The host's part: a phone's storage, the first start that installs the data, and waiting for the app's own threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected SysData app;

    @Before
    public void giveStorage() throws Exception {
        // the data path is cached for the process: each test has a new external storage folder
        Field path = SysData.class.getDeclaredField("storagePath");
        path.setAccessible(true);
        path.set(null, null);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Both external storage and the root report free blocks, so a free-space check on either
        // finds room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        ShadowStatFs.registerStats(Environment.getRootDirectory(), 100000, 50000, 50000);
        // Fetched after the storage setup, so the app sees mounted storage when it asks.
        app = (SysData) RuntimeEnvironment.getApplication();
    }

    /** First start from the launcher: returns the intent of the main screen the splash started. */
    protected Intent firstStart() {
        // setup() takes the splash through resume. The data install then runs on the app's
        // threads, so this waits for the next activity.
        return waitForNextActivity(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    /** Runs the main looper while the app's threads work, until the activity starts another. */
    protected static Intent waitForNextActivity(Activity activity) {
        Intent[] next = new Intent[1];
        // The array carries the intent out of the lambda. getNextStartedActivity consumes it, so
        // it is kept on the first hit.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs the main looper while the app's threads work, until the condition holds (at most 20 s). */
    protected static void waitFor(BooleanSupplier condition) {
        // 400 rounds of 50 ms give the 20 s limit. idle runs the posted main-thread work each
        // round.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            sleep(50);
        }
        fail("timed out");
    }

    /** Starts the activity an intent names, as the system would. */
    protected static Activity launch(Intent intent) throws Exception {
        // Needs an explicit component; an implicit intent has none.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Lets background work finish, with the main looper running. */
    protected static void settle(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(50);
        }
        // One more idle after the last sleep, so work posted during it also runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Rethrown unchecked so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    /** Draws the activity's window into a PNG under target/ and returns the file. */
    protected static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Measured and laid out at 480x800 first, so drawing has a size to fill.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target folder must already exist.
        File file = new File("target", name + ".png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}

package com.cn.bravetro.renjiaobanchuyishuxueshangcezhishidian;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.cn.bravetro.AppTestBase;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a launcher would, on Robolectric as its host (`mvn -q test -Dtest=AppStart`): it goes
 * from the splash to the main screen by itself, and each screen passed is saved as a PNG under target/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {
    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // The launcher activity is resolved from the manifest, so the start follows whatever it
        // declares.
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        Activity splash = launch(launch.setClassName(app, info.activityInfo.name));
        // The splash is captured before waiting, since it finishes once the next screen starts.
        String splashPng = screenshot(splash, "start-1-splash").getPath();
        Intent next = waitForNextActivity(splash);
        Activity main = launch(next);
        settle(500);
        System.out.println("Shown: " + main.getClass().getName());
        System.out.println("PNG: " + splashPng);
        System.out.println("PNG: " + screenshot(main, "start-2-main").getPath());
    }
}

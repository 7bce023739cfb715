/*
 * Wires the shared toolbar buttons to their actions: each bind method except bindSettings sets a
 * ToolClickListener that carries an action code, and the listener's switch decides what a tap
 * does. Finish, about and feedback need only the activity. The two update actions also read the
 * app id and package name from the SysData they are given, and build a new UpdateManager on each
 * tap. bindSettings sets no listener itself and passes the view to AdManager.
 */
package com.cn.bravetro.helper.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cn.bravetro.helper.R;
import com.cn.bravetro.helper.ad.AdManager;
import com.cn.bravetro.helper.util.UpdateManager;
import com.cn.bravetro.helper.util.UpdateUrls;
import com.cn.bravetro.reader.activity.AboutActivity;
import com.cn.bravetro.reader.activity.FeedbackActivity;

/**
 * Binds the shared buttons (back, about, feedback, app store, update, website) to what they do.
 */
public final class UiTools {
    /**
     * Action codes switched on in ToolClickListener.onClick; WEBSITE has no case of its own and is
     * handled by the default branch.
     */
    private static final int FINISH = 0;
    private static final int ABOUT = 1;
    private static final int FEEDBACK = 2;
    private static final int UPDATE = 3;
    private static final int ALT_UPDATE = 4;
    private static final int WEBSITE = 5;

    public static void bindFinish(Activity activity, View view) {
        view.setOnClickListener(new ToolClickListener(activity, null, FINISH));
    }

    public static void bindAbout(Activity activity, View view) {
        view.setOnClickListener(new ToolClickListener(activity, null, ABOUT));
    }

    public static void bindFeedback(Activity activity, View view) {
        view.setOnClickListener(new ToolClickListener(activity, null, FEEDBACK));
    }

    /**
     * the app-store entry is the offers wall
     */
    public static void bindSettings(Activity activity, View view) {
        // AdManager decides what this view does, given the SysData enabled flag.
        AdManager.bindOffersEntry(SysData.isEnabled(), view, activity);
    }

    public static void bindUpdate(Activity activity, SysData sysData, View view) {
        view.setOnClickListener(new ToolClickListener(activity, sysData, UPDATE));
    }

    public static void bindAltUpdate(Activity activity, SysData sysData, View view) {
        view.setOnClickListener(new ToolClickListener(activity, sysData, ALT_UPDATE));
    }

    public static void bindWebsite(Activity activity, View view) {
        view.setOnClickListener(new ToolClickListener(activity, null, WEBSITE));
    }

    /**
     * One listener per bound view; sysData is null for the actions that do not read it, and only
     * UPDATE and ALT_UPDATE dereference it.
     */
    static final class ToolClickListener implements View.OnClickListener {
        final Activity activity;
        final SysData sysData;
        final int action;

        ToolClickListener(Activity activity, SysData sysData, int action) {
            this.activity = activity;
            this.sysData = sysData;
            this.action = action;
        }

        @Override
        public void onClick(View v) {
            switch (action) {
            case FINISH:
                activity.finish();
                break;
            case ABOUT:
                activity.startActivity(new Intent(activity, AboutActivity.class));
                break;
            case FEEDBACK:
                activity.startActivity(new Intent(activity, FeedbackActivity.class));
                break;
            case UPDATE:
            // Both codes share this path and differ only in the URL: UPDATE checks the product URL
            // and ALT_UPDATE the file URL, both keyed by the configured app id.
            case ALT_UPDATE:
                String appId = sysData.readerPaths.getAppEntity().appId;
                new UpdateManager(activity, sysData.getPackageName(), action == UPDATE
                        ? UpdateUrls.getProductUrl(appId) : UpdateUrls.getFileUrl(appId), false).checkUpdate();
                break;
            // Reached by WEBSITE and by any unknown code: opens the website string resource with
            // ACTION_VIEW.
            default:
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(activity.getString(R.string.website))));
                break;
            }
        }
    }
}

/*
 * Stand-in for the Baidu mobads SDK (an ad service, not rebuilt): the banner view stays an empty,
 * hidden view; no ad is ever served, so a listener set on it is told the load failed.
 */
package com.baidu.mobads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
        // a banner with no ad takes no room
        setVisibility(GONE);
    }

    /** Reports the failed load at once, on the caller's thread. */
    public void setListener(AdViewListener listener) {
        if (listener != null) {
            listener.onAdFailed("no ad service (stand-in)");
        }
    }
}

package com.cn.bravetro.reader.activity;

import android.support.v4.view.bt;
import android.util.Log;

/**
 * Keeps the tab bar and current index in sync with the pager.
 */
public final class PageChangeListener implements bt {
    final ReaderActivity activity;

    public PageChangeListener(final ReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(final int position) {
        Log.d("ReaderActivity", "onPageSelected " + position);
        // The old index is read before it is overwritten, so the previous tab can be reset.
        ReaderActivity.updateTabs(activity, activity.currentIndex, position);
        activity.currentIndex = position;
        // reload content
        if (activity.currentIndex == 1) {
            final FavoriteFragment f = (FavoriteFragment) activity.fragments
                    .get(1);
            f.controller.refreshContent();
        }
    }

    @Override
    public final void a(final int position, final float positionOffset) {
        Log.d("ReaderActivity", "onPageScrolled " + position);
    }

    @Override
    public final void b(final int state) {
        Log.d("ReaderActivity", "onPageScrollStateChanged " + state);

    }
}

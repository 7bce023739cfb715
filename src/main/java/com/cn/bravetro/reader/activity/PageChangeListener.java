/*
 * Keeps ReaderActivity's tab indicator and currentIndex in step with the ViewPager, and reloads
 * the favourites content when that page is chosen.
 */
package com.cn.bravetro.reader.activity;

import android.support.v4.view.ViewPager;
import android.util.Log;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final ReaderActivity activity;

    public PageChangeListener(final ReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(final int position) {
        Log.d("ReaderActivity", "onPageSelected " + position);
        // Called before currentIndex is overwritten, so animateTab receives both the previous and
        // the new position.
        ReaderActivity.animateTab(activity, activity.currentIndex, position);
        activity.currentIndex = position;
        // reload content
        if (activity.currentIndex == 1) {
            final FavoriteFragment f = (FavoriteFragment) activity.fragments
                    .get(1);
            f.controller.refreshContent();
        }
    }

    @Override
    public final void onPageScrolled(final int position, final float positionOffset,
                                     final int positionOffsetPixels) {
        // Scroll callbacks only write a log line.
        Log.d("ReaderActivity", "onPageScrolled " + position);
    }

    @Override
    public final void onPageScrollStateChanged(final int state) {
        Log.d("ReaderActivity", "onPageScrollStateChanged " + state);

    }
}

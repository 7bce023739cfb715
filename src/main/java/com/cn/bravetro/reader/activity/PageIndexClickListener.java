/*
 * Switches the reader's ViewPager to a fixed page index when its view is clicked.
 */
package com.cn.bravetro.reader.activity;

import android.view.View;

public final class PageIndexClickListener implements View.OnClickListener {
    final ReaderActivity activity;
    /**
     * Set once at construction: the pager position to select.
     */
    private int pageIndex = 0;

    public PageIndexClickListener(final ReaderActivity activity,
                                  final int pageIndex) {
        this.activity = activity;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onClick(final View v) {
        activity.viewPager.setCurrentItem(pageIndex);
    }
}

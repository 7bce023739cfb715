/*
 * Moves a TitleFragment to its next page on click, calling adjustSession first and refreshing only
 * when that page exists.
 */
package com.cn.bravetro.reader.activity;

import android.view.View;

final class ReaderNextClickListener implements View.OnClickListener {
    final TitleFragment fragment;

    ReaderNextClickListener(final TitleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // Raised first, then clamped to pageCount - 1 without a refresh when it passes the end.
        // For example, with 4 pages, index 3 becomes 4 and is set back to 3.
        fragment.page++;
        TitleFragment.adjustSession(fragment);
        if (fragment.page >= fragment.pageCount) {
            fragment.page = (fragment.pageCount - 1);
        } else {
            fragment.refreshPage();
        }
    }
}

package com.cn.bravetro.reader.activity;

import android.view.View;

final class ReaderNextClickListener implements View.OnClickListener {
    final TitleFragment activity;

    ReaderNextClickListener(final TitleFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View paramView) {
        // The page is advanced and the ad counter bumped before the bound check, so a press on the
        // last page still counts toward the ad.
        activity.page++;
        TitleFragment.adjustSession(activity);
        // Past the end the page is clamped back to pageCount - 1 and no refresh happens.
        if (activity.page >= activity.pageCount) {
            activity.page = (activity.pageCount - 1);
        } else {
            activity.refreshPage();
        }
    }
}

/*
 * Moves the label1 list back by one page. It counts the press towards the shared ad limit and
 * reloads only when a previous page exists.
 */
package com.cn.bravetro.reader.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.cn.bravetro.helper.R;
import com.cn.bravetro.helper.ad.AdManager;
import com.cn.bravetro.helper.app.SysData;

final class Label1PrevClickListener implements View.OnClickListener {
    final Label1Fragment fragment;

    Label1PrevClickListener(final Label1Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // Decremented first, then clamped. On page 0 it becomes -1, is reset to 0, and the list is
        // not reloaded.
        fragment.currentPage--;

        // Counted even when the press is clamped at the first page.
        SysData.labelViewCount++;
        if (SysData.isLimitReached() && !fragment.adShown) {
            fragment.adShown = true;
            final RelativeLayout adLayout = (RelativeLayout) fragment.rootView
                    .findViewById(R.id.label1_adcontainer2);
            AdManager.showBannerAd(fragment.getActivity(), adLayout);
        }

        if (fragment.currentPage < 0) {
            fragment.currentPage = 0;
        } else {
            fragment.refreshList();
        }
    }
}

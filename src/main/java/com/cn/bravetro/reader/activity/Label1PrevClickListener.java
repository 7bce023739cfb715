package com.cn.bravetro.reader.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.cn.bravetro.helper.R;
import com.cn.bravetro.helper.ad.AdManager;
import com.cn.bravetro.helper.app.SysData;

/**
 * Moves the label list back one page, counting the press toward the banner limit.
 */
final class Label1PrevClickListener implements View.OnClickListener {
    final Label1Fragment activity;

    Label1PrevClickListener(final Label1Fragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View paramView) {
        activity.currentPage--;

        SysData.labelViewCount++;
        if (SysData.isLimitReached() && !activity.adShown) {
            activity.adShown = true;
            final RelativeLayout adLayout = (RelativeLayout) activity.rootView
                    .findViewById(R.id.label1_adcontainer2);
            AdManager.showBannerAd(activity.getActivity(), adLayout);
        }

        // On the first page the index is clamped back to 0 and no reload happens.
        if (activity.currentPage < 0) {
            activity.currentPage = 0;
        } else {
            activity.refreshList();
        }
    }
}

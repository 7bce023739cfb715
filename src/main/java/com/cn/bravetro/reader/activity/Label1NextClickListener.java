package com.cn.bravetro.reader.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.cn.bravetro.helper.R;
import com.cn.bravetro.helper.ad.AdManager;
import com.cn.bravetro.helper.app.SysData;

/**
 * Moves the label list forward one page, counting the press toward the banner limit.
 */
final class Label1NextClickListener implements View.OnClickListener {
    final Label1Fragment activity;

    Label1NextClickListener(final Label1Fragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View paramView) {
        activity.currentPage++;
        SysData.labelViewCount++;
        if (SysData.isLimitReached() && !activity.adShown) {
            activity.adShown = true;
            final RelativeLayout adLayout = (RelativeLayout) activity.rootView
                    .findViewById(R.id.label1_adcontainer2);
            AdManager.showBannerAd(activity.getActivity(), adLayout);
        }

        // With totalPages 0 the page stays at the first one.
        if (activity.currentPage >= activity.totalPages) {

            activity.currentPage = (activity.totalPages - 1);
            if (activity.currentPage < 0) {
                activity.currentPage = 0;
            }
        } else {
            activity.refreshList();
        }
    }
}

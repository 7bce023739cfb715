/*
 * Opens Label1ReadActivity for a tapped label row, passing the row's name as the "label" extra and
 * its size as the "num" extra.
 */
package com.cn.bravetro.reader.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cn.bravetro.helper.model.VersionInfo;
import com.cn.bravetro.helper.ad.AdManager;
import com.cn.bravetro.helper.app.SysData;
import com.cn.bravetro.helper.R;

import android.widget.RelativeLayout;

final class Label1ItemClickListener implements AdapterView.OnItemClickListener {
    final Label1Fragment fragment;

    Label1ItemClickListener(final Label1Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View convertView,
                            final int position, final long id) {
        // The counter is static and shared with the prev and next arrows. Once SysData reports the
        // limit as reached, the banner is loaded into the fragment's ad container a single time.
        SysData.labelViewCount++;
        if (SysData.isLimitReached() && !fragment.adShown) {
            fragment.adShown = true;
            final RelativeLayout adLayout = (RelativeLayout) fragment.rootView
                    .findViewById(R.id.label1_adcontainer2);
            AdManager.showBannerAd(fragment.getActivity(), adLayout);
        }
        final Intent intent = new Intent(fragment.rootView.getContext(),
                Label1ReadActivity.class);
        // Position indexes fragment.items, the list the current adapter was built from, so the two
        // stay in step.
        final VersionInfo item = fragment.items.get(position);
        intent.putExtra("label", item.name);
        intent.putExtra("num", item.size);
        fragment.startActivity(intent);
    }
}

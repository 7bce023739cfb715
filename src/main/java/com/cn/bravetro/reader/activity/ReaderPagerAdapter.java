/*
 * Serves a fixed, caller-supplied list of fragments to a ViewPager, one page per list entry,
 * looked up by index.
 */
package com.cn.bravetro.reader.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public final class ReaderPagerAdapter extends FragmentPagerAdapter {
    /**
     * Only the reference is stored, so changes the caller makes to the list change what getItem
     * and getCount return.
     */
    private ArrayList<Fragment> fragments;

    public ReaderPagerAdapter(final FragmentManager fragmentManager,
                              final ArrayList<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public final Fragment getItem(final int position) {
        return fragments.get(position);
    }

    @Override
    public final int getItemPosition(final Object object) {
        // Delegates to the default, which reports POSITION_UNCHANGED, so existing pages are not
        // recreated on notifyDataSetChanged.
        return super.getItemPosition(object);
    }

    @Override
    public final int getCount() {
        return fragments.size();
    }
}

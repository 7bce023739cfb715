package com.cn.bravetro.reader.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.o;
import android.support.v4.app.v;

import java.util.ArrayList;

/**
 * Fixed list adapter; position i always returns fragments.get(i), and the page count equals the
 * list size.
 */
public final class ReaderPagerAdapter extends v {
    private ArrayList<Fragment> fragments;

    public ReaderPagerAdapter(final o fragmentManager,
                              final ArrayList<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public final Fragment a(final int position) {
        return fragments.get(position);
    }

    @Override
    public final int b(final Object object) {
        // Keeps the default position behaviour, so existing pages are not recreated on data
        // changes.
        return super.b(object);
    }

    @Override
    public final int c() {
        return fragments.size();
    }
}

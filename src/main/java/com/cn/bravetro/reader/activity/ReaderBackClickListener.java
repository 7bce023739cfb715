/*
 * Closes the hosting ReaderActivity by calling finish when its view is clicked.
 */
package com.cn.bravetro.reader.activity;

import android.view.View;

final class ReaderBackClickListener implements View.OnClickListener {
    final ReaderActivity activity;

    ReaderBackClickListener(final ReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.finish();
    }
}

/*
 * Click handler that opens the offers wall for the activity it was built with, through
 * AdManager.showOffers.
 */
package com.cn.bravetro.helper.ad;

import android.app.Activity;
import android.view.View;

final class ActivityClickListener implements View.OnClickListener {
    final Activity activity;

    ActivityClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AdManager.showOffers(this.activity);
    }
}

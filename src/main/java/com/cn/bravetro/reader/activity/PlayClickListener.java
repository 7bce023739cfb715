package com.cn.bravetro.reader.activity;

import android.util.Log;
import android.view.View;

/**
 * Handles play button click - plays audio for current article.
 */
final class PlayClickListener implements View.OnClickListener {
    final ReaderContentView owner;

    PlayClickListener(ReaderContentView ownerView) {
        owner = ownerView;
    }

    @Override
    public final void onClick(View v) {
        Log.d("ReaderHelper", "play click");
        owner.playSound();
    }
}

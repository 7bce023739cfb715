/*
 * Timer task that clears ReaderActivity's static exitPressed flag when it runs, on the Timer's own
 * thread.
 */
package com.cn.bravetro.reader.activity;

import java.util.TimerTask;

final class ResetFlagTask extends TimerTask {
    final ReaderActivity activity;

    ResetFlagTask(final ReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ReaderActivity.exitPressed = false;
    }
}

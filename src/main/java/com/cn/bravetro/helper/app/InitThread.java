/*
 * Runs the splash controller's data installation and settings load off the calling thread.
 */
package com.cn.bravetro.helper.app;

final class InitThread extends Thread {
    final SplashController splash;

    InitThread(SplashController sp) {
        this.splash = sp;
    }

    public final void run() {
        this.splash.initAppData();
    }
}

/*
 * Runs the version check off the UI thread, then posts message 2 to the owner's handler when an
 * update exists and message 1 otherwise.
 */
package com.cn.bravetro.helper.util;

final class CheckUpdateTask implements Runnable {
	final UpdateManager owner;
	
	CheckUpdateTask(UpdateManager uM) {
		owner = uM;
	}
	
	public final void run() {
		if (owner.isUpdateAvailable()) {
			owner.handler.sendEmptyMessage(2);
		} else {
			owner.handler.sendEmptyMessage(1);
		}
	}

}

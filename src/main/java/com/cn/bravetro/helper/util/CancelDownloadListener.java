/*
 * Handles the cancel button of the download progress dialog by closing it and setting
 * owner.cancelled, which DownloadThread checks after each write.
 */
package com.cn.bravetro.helper.util;

import android.content.DialogInterface;

final class CancelDownloadListener implements DialogInterface.OnClickListener {
	final UpdateManager owner;
	
	CancelDownloadListener(UpdateManager uM) {
		owner = uM;
	}
	
	public final void onClick(DialogInterface dialog, int i) {
		dialog.dismiss();
		// 设置取消状态  
		owner.cancelled = true;
	}
}

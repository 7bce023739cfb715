/*
 * Handles confirming the update prompt. It replaces the prompt with a non-cancelable progress
 * dialog, stores that dialog and its progress bar on the owner, then starts the download thread.
 */
package com.cn.bravetro.helper.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.cn.bravetro.helper.R;

final class DownloadConfirmListener implements DialogInterface.OnClickListener {
	final UpdateManager owner;
	
	DownloadConfirmListener(UpdateManager uM) {
		owner = uM;
	}
	
	public final void onClick(DialogInterface dialog, int i) {
		dialog.dismiss();
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
		builder.setTitle(R.string.soft_updating);
		// 给下载对话框增加进度条  
		final LayoutInflater inflater = LayoutInflater.from(owner.context);
		View v = inflater.inflate(R.layout.softupdate_progress, null);
		// This must be stored before the download thread starts, because UpdateHandler reads
		// owner.progressBar on every progress message.
		owner.progressBar = (ProgressBar) v.findViewById(R.id.update_progress);
		builder.setView(v);
		// 取消更新 ，并停止下载
		builder.setNegativeButton(R.string.soft_update_cancel, new CancelDownloadListener(owner));
		// Back-key and outside taps are ignored, so the user can stop the download only through
		// CancelDownloadListener and the flag it sets.
		builder.setCancelable(false);
		owner.progressDialog = builder.create();
		owner.progressDialog.show();
		// 现在开始下载  
		new DownloadThread(owner).start();
	}
}

/*
 * Turns the update flow's message codes into UI on the handler's thread. Code 1 shows a no-update
 * toast unless silent, and 2 shows the update prompt. Code 3 moves the progress bar to
 * owner.progress, and 4 opens the package installer for the downloaded file if it exists. Codes 1
 * and 2 come from CheckUpdateTask, while 3 and 4 come from DownloadThread.
 */
package com.cn.bravetro.helper.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.cn.bravetro.helper.R;

import java.io.File;

final class UpdateHandler extends Handler {
	final UpdateManager owner;
	
	UpdateHandler(UpdateManager uM) {
		owner = uM;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				Log.d(UpdateManager.TAG, "handleMessage what is: DONOT_NEED_UPDATE ");
				if (!owner.silent) {
					Toast.makeText(owner.context, R.string.soft_update_no, Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
				Log.d(UpdateManager.TAG, "handleMessage what is: NEED_UPDATE ");
				AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
				builder.setTitle(R.string.soft_update_title);
				builder.setMessage(R.string.soft_update_info);
				// 确认后开始下载
				builder.setPositiveButton(R.string.soft_update_updatebtn, new DownloadConfirmListener(owner));
				// 稍后更新，仅关闭对话框
				builder.setNegativeButton(R.string.soft_update_later, new DismissListener(owner));
				// The prompt ignores back and outside taps, so the user has to choose either
				// update or later.
				builder.setCancelable(false);
				Dialog noticeDialog = builder.create();
				noticeDialog.show();
				break;
			case 3:
				Log.d(UpdateManager.TAG, "handleMessage what is: DOWNLOAD ");
				// progressBar was set by DownloadConfirmListener before the thread sending this
				// message was started.
				owner.progressBar.setProgress(owner.progress);
				break;
			case 4:
				Log.d(UpdateManager.TAG, "handleMessage what is: DOWNLOAD_FINISH ");
				// Rebuilds the path DownloadThread wrote to, from the same downloadDir and "name"
				// entry.
				File apkfile = new File(owner.downloadDir, owner.versionInfo.get("name"));
				if (apkfile.exists()) {	
					Intent i = new Intent(Intent.ACTION_VIEW);  
					i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");  
					owner.context.startActivity(i);
				}
				break;
			default:
				Log.d(UpdateManager.TAG, "handleMessage what is: default ");
				break;
		}
	}
	

}

/*
 * Coordinates the self-update flow and holds the state its helper classes share. checkUpdate
 * starts a thread running isUpdateAvailable, and the result reaches UpdateHandler through handler.
 * UpdateHandler's prompt can start DownloadThread, which reads versionInfo and writes downloadDir
 * and progress. CancelDownloadListener sets cancelled to stop that thread.
 */
package com.cn.bravetro.helper.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;
import android.widget.ProgressBar;

import java.io.InputStream;
import java.util.HashMap;

public final class UpdateManager {
	static String TAG = "UpdateManager";
	
	/**
	 * Set by the cancel button on the UI thread and read by the DownloadThread loop after each
	 * write.
	 */
	boolean cancelled = false;
	
	Context context;
	private String packageName;
	private String updateUrl;
	
	/*无需更新时不弹出提示*/
	boolean silent;  
	
	/* 下载保存路径 */
    String downloadDir;    
     
    /* 升级清单 */
    HashMap<String, String> versionInfo;   
     
    /* 下载进度条、进度对话框与进度值 */
    ProgressBar progressBar;
    Dialog progressDialog;
    int progress;
	
	/**
	 * A Handler built this way binds to the constructing thread's Looper. So UpdateManager must be
	 * created on a thread that has one, normally the main thread, for worker threads to reach the
	 * UI.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new UpdateHandler(this);
	 
	public UpdateManager(Context context, String packageName, String updateUrl, boolean silent) {
		this.context = context;
		this.packageName = packageName;
		this.updateUrl = updateUrl;
		this.silent = silent;
	}
	
	private int getLocalVersionCode(Context context) {
		// Stays 0 if the package isn't found, so any positive remote version then counts as newer.
		int versioncode = 0;
		try {
			versioncode = context.getPackageManager().getPackageInfo(this.packageName, 0).versionCode;
			Log.d(TAG, "this version code is: " + versioncode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versioncode;
	}
	
	final boolean isUpdateAvailable() {
		int versioncode = getLocalVersionCode(context);
		InputStream is = null;
		// Appending the current time in milliseconds makes every request URL distinct.
		try {
			is = HttpUtils.openUrlStream(updateUrl + "?" + System.currentTimeMillis());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// A network error or a non-200 reply leaves is null, which reports no update.
		if (is == null)
			return false;
		else {
			try {
				versionInfo = UpdateInfoParser.parse(is);
			} catch (Exception e) {
				e.printStackTrace();
				try {
					is.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
			// 跟版本信息中的versioncode比较，来判定是否需要升级
			if (versionInfo != null) {
				// The "version" entry must be numeric, or NumberFormatException leaves this
				// method. Example: local 12 and remote 13 means an update is available.
				int newVersionCode = Integer.valueOf(versionInfo
						.get("version"));
				Log.d(TAG, "latest version code is: " + newVersionCode);
				if (newVersionCode > versioncode) {
					return true;
				}
			}
		}
		return false;
	}
		
	/**
	 * Returns at once. The result arrives later as message 1 or 2 on handler.
	 */
	public final void checkUpdate() {
		Runnable checkTask = new CheckUpdateTask(this);
		Thread checkThread = new Thread(checkTask);
		checkThread.start();
	}

		
}

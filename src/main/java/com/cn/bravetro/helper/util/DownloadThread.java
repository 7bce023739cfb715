/*
 * Downloads the update package on a worker thread into a download folder on external storage,
 * taking the URL and file name from owner.versionInfo. Each read stores a percentage in
 * owner.progress and posts message 3. The end of the stream posts message 4, so UpdateHandler
 * installs the file. The loop also stops once owner.cancelled is set, and then no finish message
 * is sent. The progress dialog is dismissed afterwards, also when storage isn't mounted or an
 * IOException was caught.
 */
package com.cn.bravetro.helper.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class DownloadThread extends Thread {
	final UpdateManager owner;
	
	DownloadThread(UpdateManager uM) {
		super();
		owner = uM;
	}
	
	public final void run() {
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			//判断SD卡是否存在，并且是否具有读写权限  
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				// 获得存储卡的路径  
				String sdpath = Environment.getExternalStorageDirectory() + "/";
				// downloadDir is kept on the owner because UpdateHandler rebuilds the same file
				// path from it on message 4.
				owner.downloadDir = sdpath + "download";
				URL url = new URL(owner.versionInfo.get("url"));
				// 创建连接  
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.connect();
				// 获取文件大小  
				int length = conn.getContentLength();
				// 创建输入流  
				is = conn.getInputStream();
				File file = new File(owner.downloadDir);
				// 判断文件目录是否存在  
				if (!file.exists()) {
					file.mkdir();
				}
				File apkFile = new File(owner.downloadDir, owner.versionInfo.get("name"));
				fos = new FileOutputStream(apkFile);	
				int count = 0;
				// 缓存  
				byte buf[] = new byte[1024];
				// 写入到文件中  
				do {
					int numRead = is.read(buf);
					count += numRead;
					// 计算进度条位置  
					owner.progress = (int) (((float) count / length) * 100);
					// 更新进度  
					owner.handler.sendEmptyMessage(3);
					// Progress is posted before this check, so the final empty read still sends
					// one progress message ahead of the finish message.
					if (numRead <= 0) {
						// 下载完成 ，通知安装  
						owner.handler.sendEmptyMessage(4);
						break;
					}
					fos.write(buf, 0, numRead);
				} while (!owner.cancelled);//点击取消就停止下载  
				fos.close();
				is.close();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) fos.close();
				if (is != null) is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		owner.progressDialog.dismiss();
	}
}

/*
 * Reports free space in whole megabytes for the system partition or for external storage, and
 * whether external storage is mounted.
 */
package com.cn.bravetro.helper.util;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;

public final class StorageUtils {
	private static String TAG = "StorageHelper";
	/**
	 * 获取系统存储剩余大小，单位为 MB
	 */
	public static long getSystemStorageSize() {
		File path = Environment.getRootDirectory();  
		return getStorageSize(path.getPath());
	}	
	
	/**
	 * 
	 * @param storagePath 全路径，返回存储器下的剩余大小，单位为 MB
	 */
	@SuppressWarnings("deprecation")
	private static long getStorageSize(String storagePath) {
		StatFs stat = new StatFs(storagePath);  
		// Holding these in long variables makes the products below long arithmetic, so large
		// volumes don't overflow int.
		long blockSize = stat.getBlockSize();  
		long totalBlocks = stat.getBlockCount();  
		long availableBlocks = stat.getAvailableBlocks();
        Log.d(TAG, "block大小:" + blockSize + ",block数目:" + totalBlocks + ",总大小:" + totalBlocks  * blockSize / 1024 / 1024 + "MB");
        Log.d(TAG, "可用的block数目：:" + availableBlocks + ",可用大小:" + availableBlocks * blockSize / 1024  / 1024 + "MB");
        // Integer division truncates. For example, 1000 free blocks of 4096 bytes is 4,096,000
        // bytes, which is 4000 KB and becomes 3 MB.
        return availableBlocks * blockSize / 1024  / 1024;
	}
	
	/**  
	 * 判断SDCard是否存在
	 * @return SDCard是否存在boolean 
	 */  
	public static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(  
			Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * 获取外部存储剩余大小，单位为 MB
	 */
	public static long getExternalStorageSize(){
		File path = Environment.getExternalStorageDirectory();  
		return getStorageSize(path.getPath());
	}
	
}

/*
 * Copies a stream into a file and extracts zip archives into a directory. Both methods catch and
 * print errors instead of throwing, so callers get no signal of failure. unzipFile decodes entry
 * names as GBK and creates directories as needed. It skips any entry whose canonical path lies
 * outside the target directory, as judged by isWithinDirectory.
 */
package com.cn.bravetro.helper.util;

import android.util.Log;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {
	private static String TAG = "FileUtil";
	
	/**
	 * 将InputStream中的内容写入文件
	 * @param targetFile targetFile的目录必须存在
	 */
	public static void copyStreamToFile(InputStream in, String targetFile) {
		int bytesRead;
		OutputStream out = null;
		// The caller's input stream is closed here as well, both on success and in finally, so it
		// cannot be reused afterwards.
		try {
			Log.d(TAG, "copy targetFile is: " + targetFile);
			out = new FileOutputStream(targetFile);
			// The buffer is 1024*1024*10 = 10,485,760 bytes and is allocated anew on every call.
			byte[] buf = new byte[1024*1024*10];
			 while (true) {
		            bytesRead = in.read(buf);
		            if (bytesRead <= 0) {
		                break;
		            }
		            out.write(buf, 0, bytesRead);
		        }
			 out.close();
			 in.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) out.close();
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Compares canonical paths, so ".." segments and symbolic links are resolved first. The
	 * separator appended to basePath stops base /out from matching /outside/x. The second test
	 * accepts the base directory itself, for example /out against basePath /out/.
	 */
	private static boolean isWithinDirectory(File baseDir, File file) throws IOException {
		String basePath = baseDir.getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath += File.separator;
		}
		String filePath = file.getCanonicalPath();
		return filePath.startsWith(basePath) || (filePath + File.separator).equals(basePath);
	}
	
	public static void unzipFile(String zipFilePath, String targetPath) {
		InputStream is;
		OutputStream os = null;
		Log.d(TAG, "unzipFile zipFilePath is: " + zipFilePath);
		Log.d(TAG, "unzipFile targetPath is: " + targetPath);
		try {
			File zipFile = new File(zipFilePath);
			is = new FileInputStream(zipFile);
			ZipArchiveInputStream zis = new ZipArchiveInputStream(is, "GBK");
			ArchiveEntry ze = null ;
			String szName = "" ;
			// Every entry path is checked against this root before anything is created or written.
			File baseDir = new File(targetPath + File.separator);
			
			while ((ze = zis.getNextEntry()) != null) {
				szName = ze.getName() ;
				try {
					if (ze.isDirectory()) { 
						//生成子目录,不为空的文件夹也可以
						File subItem = new File(targetPath + File.separator + szName);
						if (!isWithinDirectory(baseDir, subItem)) {
							continue;
						}
						if (!subItem.exists()) {
							subItem.mkdirs();
						}
					} else {
						File newFile = new File(targetPath + File.separator + szName);
						if (!isWithinDirectory(baseDir, newFile)) {
							continue;
						}
						if (!newFile.exists()) {	    
							// Parent directories are created here because a file entry can appear
							// before its directory entry, or without one.
							newFile.getParentFile().mkdirs();
							newFile.createNewFile();
						}
						os = new FileOutputStream(newFile);
						byte[] buf = new byte[1024*1024*10];
						int bytesRead;
						while (true) {
				            // zis yields only the current entry's bytes and reports end at its
				            // boundary, so this loop copies exactly one entry.
				            bytesRead = zis.read(buf);
				            if (bytesRead <= 0) {
				                break;
				            }
				            os.write(buf, 0, bytesRead);
				        }
						os.close();
					}
				} catch (Exception e){
					//单个条目出错时跳过，继续处理其余条目
					try {
						if (os != null) os.close();
					} catch (IOException e2) {
						e2.printStackTrace();
					}
				}
				
			}
			zis.close();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

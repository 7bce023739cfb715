/*
 * Opens an HTTP GET and returns the response body stream only for status 200. Other statuses give
 * null, while bad URLs and network errors propagate as exceptions.
 */
package com.cn.bravetro.helper.util;

import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpUtils {
	private static String TAG = "HttpUtils";
	
	/**
	 * 根据一个url获取对应的InputStream，返回码不是200时返回null
	 */
	public static InputStream openUrlStream(String url) throws Exception {
		Log.d(TAG, "request url is :" + url);
		//创建url对象  
		URL httpUrl = new URL(url);
		//获取http连接  
		HttpURLConnection conn = (HttpURLConnection)httpUrl.openConnection();
		//设置请求方式   
		conn.setRequestMethod("GET");
		//设置超时时间   
		conn.setConnectTimeout(5000);
		//判断请求返回值是OK
		if(conn.getResponseCode() == 200) {
			// The caller owns the returned stream and has to close it.
			return conn.getInputStream();
		}
		return null;
	}
}

/*
 * Builds the URL of an XML file, either plain or with a "product-" prefix, on one of seven base
 * URLs chosen by the current weekday.
 */
package com.cn.bravetro.helper.util;

import java.util.Calendar;

public final class UpdateUrls {
	/**
	 * 更新文件所在的外链域名，按星期几轮换使用
	 */
	private static String[] UPDATE_URLS = {
			"http://update0.example/", 
			"http://update1.example/",
			"http://update2.example/",
			"http://update3.example/",
			"http://update4.example/",
			"http://update5.example/",
			"http://update6.example/"
	};
	
	
	/*
	 * 这里和上面的链接一一对应的另一组链接，当前未被使用。
	 */
	private static String[] BACKUP_URLS = {
		"http://backup0.example/",
		"http://backup1.example/",
		"http://backup2.example/",
		"http://backup3.example/",
		"http://backup4.example/",
		"http://backup5.example/",
		"http://backup6.example/"
	};
	
	private static String getBaseUrlByDay() {
		Calendar calendar = Calendar.getInstance(); 
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Subtracting 1 maps Sunday to index 0
		// and Saturday to 6, so the array needs at least seven entries.
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
		return UPDATE_URLS[dayOfWeek - 1];
	}
	
	public static String getFileUrl(String fileName) {
		// Example: fileName "app" on a Sunday gives the first base URL followed by "app.xml".
		return getBaseUrlByDay() + fileName + ".xml";
	}
	
	public static String getProductUrl(String productName) {
		return getBaseUrlByDay() + "product-" + productName + ".xml";
	}
}

/*
 * Returns today's date as an int whose digits read year, month, day, so a later day always
 * compares greater.
 */
package com.cn.bravetro.helper.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {
	/**
	 * 获取当前日期的整型表示
	 */
	public static int getCurrentDate() {
		Date date = new Date(); 
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA); 
		return Integer.parseInt(format.format(date));
	}
}

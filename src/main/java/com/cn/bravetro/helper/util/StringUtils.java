package com.cn.bravetro.helper.util;

public final class StringUtils {
	/**
	 * null 视为空串，并去掉首尾空白
	 */
	public static String normalize(String str) {
		return str == null ? "" : str.trim();
	}

	/**
	 * 整理后的文本，换行转为 Html.fromHtml 可用的 <br />
	 */
	public static String formatText(String str) {
		return normalize(str).replace("\r\n", "\n").replace("\n", "<br />");
	}
}

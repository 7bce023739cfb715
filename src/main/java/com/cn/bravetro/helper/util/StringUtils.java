package com.cn.bravetro.helper.util;

public final class StringUtils {
    /**
     * 去除尾部的特殊字符.
     * @param str 参考字符串
     * @param chars 需要去除的字符
     * @return 去除了尾部特殊字符的字符串
     */
    public static String stripTrailing(String str, String chars) {
        // chars must be valid inside a regex character class. Example: stripTrailing("a,,", ",")
        // gives "a".
        return str.replaceAll("["+ chars + "]+$", "");
    }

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
        // CRLF is turned into LF first, so "a\r\nb" becomes "a<br />b" with one break, not two.
        return normalize(str).replace("\r\n", "\n").replace("\n", "<br />");
    }
}

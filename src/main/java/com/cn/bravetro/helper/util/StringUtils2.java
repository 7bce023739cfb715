package com.cn.bravetro.helper.util;

public final class StringUtils2 {
    /**
     * 去除尾部的特殊字符.
     * @param str 参考字符串
     * @param chars 需要去除的字符
     * @return 去除了尾部特殊字符的字符串
     */
    public static String stripTrailing(String str, String chars) {
        return str.replaceAll("["+ chars + "]+$", "");
    }
}

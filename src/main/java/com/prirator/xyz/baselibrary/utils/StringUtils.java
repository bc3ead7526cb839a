package com.prirator.xyz.baselibrary.utils;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * null、空串或只有空白时为空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * null或空串
     */
    public static boolean isNull(String str) {
        return str == null || str.length() == 0;
    }
}

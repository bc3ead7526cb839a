/*
 * Null-or-empty checks for collections and strings; unlike StringUtils.isEmpty, the string check
 * counts whitespace-only text as non-empty.
 */
package com.prirator.xyz.baselibrary.utils;

import java.util.Collection;

/**
 * 通用判断工具
 */
public class Tool {

    /**
     * null 或没有元素时为空
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * null 或长度为0时为空
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}

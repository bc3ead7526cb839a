/*
 * Keeps a fixed table of device model names, filled once when the class loads, and answers by
 * exact, case-sensitive key lookup whether a given model is listed.
 */
package com.prirator.xyz.external.wlistview.res;

import java.util.HashMap;

/**
 * 机型过滤器
 */
public class Filter {

    public static HashMap<String, Boolean> map;

    /**
     * 在此处添加过滤的机型，区分大小写
     * 过滤书序：根据Build.MODEL查找，若存在对应的key，则过滤
     */
    static {
        map = new HashMap<String, Boolean>();
        // 具体过滤内容在此
        map.put("ZTE V889M", true);
    }

    /**
     * 是否需要决绝当前的机型
     */
    public static boolean contains(String key) {
        return map.containsKey(key);
    }
}

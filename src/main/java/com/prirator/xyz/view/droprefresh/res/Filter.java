/*
 * Holds a static set of device model names; WListView locks scrolling on any listed model.
 */
package com.prirator.xyz.view.droprefresh.res;

import java.util.HashMap;

public class Filter {

    public static HashMap<String,Boolean> map = new HashMap<>();

    static {
        map.put("ZTE V889M", true);
    }

    public static boolean contains(String key) {
        return map.containsKey(key);
    }

}

/*
 * An insertion-ordered key/value store that renders as a query string such as "a=1&b=2".
 */
package com.teldeno.xyz.function.http.imps;

import android.text.TextUtils;

import com.teldeno.xyz.function.http.interfaces.IRequestParam;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

public class RequestParam implements IRequestParam {
    private HashMap<String, String> maps = new LinkedHashMap<>();

    @Override
    public void put(String key, String value) {
        if (value == null) return;
        maps.put(key, value);
    }

    @Override
    public void add(String key, String value) {
        String param = maps.get(key);

        if (TextUtils.isEmpty(param)) {
            maps.put(key, value);
        } else {
            // Repeated adds pack extra pairs into one value: add("id","1") then add("id","2")
            // stores "1&id=2", which build prints as "id=1&id=2".
            maps.put(key, param + "&" + key + "=" + value);
        }
    }

    @Override
    public String get(String key) {
        return maps.get(key);
    }

    @Override
    public void putAll(HashMap<String, String> maps) {
        this.maps.putAll(maps);
    }


    @Override
    public Set<String> keySet() {
        return maps.keySet();
    }

    @Override
    public String build() {
        StringBuilder params = new StringBuilder();
        Set<String> keySet = maps.keySet();

        // With no keys the result is an empty string; otherwise the trailing "&" is removed after
        // the loop.
        if (keySet.size() == 0) return "";

        for (String key : keySet) {
            // Keys are written as given, without encoding.
            params.append(key);
            params.append("=");
            params.append(maps.get(key));
            params.append("&");
        }

        params.deleteCharAt(params.length() - 1);

        return params.toString();
    }
}

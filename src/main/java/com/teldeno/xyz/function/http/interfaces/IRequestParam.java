/*
 * A parameter collection for HTTP requests, whose entries can be set, merged, read and listed,
 * then built into one string.
 */
package com.teldeno.xyz.function.http.interfaces;

import java.util.HashMap;
import java.util.Set;

public interface IRequestParam {
    void put(String key,String value);
    void putAll(HashMap<String,String> map);
    String build();
    void add(String key,String value);
    String get(String key);
    Set<String> keySet();
}

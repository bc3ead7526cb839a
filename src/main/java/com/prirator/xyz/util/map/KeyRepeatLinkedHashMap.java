/*
 * Keeps every value put under a repeated key. A repeat is stored under a numbered key: key, then
 * key[1], key[2], in insertion order. get walks those entries in turn and counts per key how many
 * times it has been read, so reads pair with puts by order.
 */
package com.prirator.xyz.util.map;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 一个可以存放重复键值的集合
 */
public class KeyRepeatLinkedHashMap extends LinkedHashMap<String, String> {

    // 存放key的次数
    private HashMap<String, Integer> keyHashMap = new HashMap<>();

    // 重复的key以 key[n] 的形式存放
    @Override
    public String put(String key, String value) {
        if(containsKey(key)){
            key = key + "[" + getKeyNum(key) + "]";
        }
        return super.put(key, value);
    }

    private int getKeyNum(String key){
        int num = 0;
        while (true){
            // For key "a" with "a" and "a[1]" present, the loop checks a, then a[1], then a[2],
            // and returns 2.
            if(!containsKey(key))return num;
            num ++;
            key = key.replaceAll("\\[\\d+\\]","");
            key += "[" + num + "]";
        }
    }

    public String get(String key) {
        // The first get("a") reads "a" and records 0, the second reads "a[1]", and so on. The
        // count never resets.
        if(keyHashMap.containsKey(key)){
            keyHashMap.put(key, keyHashMap.get(key) + 1);
            key = key + "[" + String.valueOf(keyHashMap.get(key)) + "]";
        }else {
            keyHashMap.put(key, 0);
        }
        return super.get(key);

    }

    public List<String> keyList(){
        List<String> list = new ArrayList<>();
        for (String key : keySet()) {
            // Suffixes are stripped, so a repeated key appears once per stored value.
            list.add(key.replaceAll("\\[\\d+\\]", ""));
        }
        return list;
    }

}

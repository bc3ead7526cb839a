/*
 * Base for request signers. A subclass's encodeRequestParams writes signature values into the
 * given request map, while putParam collects pairs in this object's own map, which getParamsMap
 * returns directly rather than as a copy.
 */
package com.teldeno.xyz.function.http.autograph;

import java.util.HashMap;

/**
 * 签名父类：子类计算签名参数并放入请求参数
 */
public abstract class IAutograph {
    //签名产生的参数
    private HashMap<String, String> paramsMap = new HashMap<>();

    /**
     * 对请求参数签名，并把签名参数放入param
     */
    public abstract void encodeRequestParams(HashMap<String, String> param);

    public HashMap<String, String> getParamsMap() {
        return paramsMap;
    }

    public void putParam(String key, String value) {
        paramsMap.put(key, value);
    }
}

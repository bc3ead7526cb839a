/*
 * Collects string key-value pairs in a HashMap and passes all of them to an IRequestParam through
 * buildRequestParams. The map stays null until put or setMap supplies one.
 */
package com.teldeno.xyz.function.http.imps;

import com.teldeno.xyz.function.http.interfaces.IBuildParam;
import com.teldeno.xyz.function.http.interfaces.IRequestParam;

import java.util.HashMap;

/**
 * @describe 请求参数
 */
public class XYZRequestParams implements IBuildParam {

    private HashMap<String, String> map;

    public XYZRequestParams() {

    }

    public XYZRequestParams(HashMap map) {
        // Keeps the caller's map itself, so later changes to it show up in the built params.
        this.map = map;
    }

    /**
     * 增加参数
     */
    public void put(String key, String value) {
        if (map == null) {
            map = new HashMap<>();
        }

        map.put(key, value);
    }

    /**
     * 设置参数
     */
    public void setMap(HashMap<String, String> map) {
        this.map = map;
    }

    @Override
    public void buildRequestParams(IRequestParam buildParams) {
        buildParams.putAll(map);
    }
}

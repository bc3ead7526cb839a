/*
 * Carries form fields to the HTTP layer: callers fill a string map, and the request builder later
 * calls buildRequestParams, which copies every pair into the outgoing request.
 */
package com.prirator.xyz.business.userlogin.mvp.m.bean;

import com.teldeno.xyz.function.http.interfaces.IBuildParam;
import com.teldeno.xyz.function.http.interfaces.IRequestParam;

import java.util.HashMap;

public class IRequestParams implements IBuildParam {
    private HashMap<String, String> map;

    public IRequestParams(HashMap map) {
        this.map = map;
    }

    public void put(String key, String value){
        // A null map, from the constructor or from setMap, is replaced with a new one on the first
        // put.
        if(this.map==null){
            map = new HashMap<>();
        }
        map.put(key,value);
    }

    public void setMap(HashMap<String, String> map) {
        this.map = map;
    }

    /**
     * 传递表单数据
     */
    @Override
    public void buildRequestParams(IRequestParam request) {
        request.putAll(map);
    }
}

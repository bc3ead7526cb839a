/*
 * Turns a JSON string into an instance of the class given at construction, using fastjson.
 */
package com.prirator.xyz.baselibrary.imps.parse;

import com.alibaba.fastjson.JSON;
import com.prirator.xyz.baselibrary.common.XyzLogger;
import com.prirator.xyz.baselibrary.interfaces.IParese;

/**
 * json 转 bean
 */
public class JsonParseToBean<T> implements IParese<String,T> {
    private final static String TAG = "JsonParseToBean";
    private Class<T> clazz;

    public JsonParseToBean(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T parse(String data) {
        // Any exception during parsing is logged and swallowed, so callers get null on bad input
        // and must check for it.
        T t=null;
        try{
            t= JSON.parseObject(data,clazz);
        }catch (Exception e){
            XyzLogger.e(TAG,"json解析错误: ",e);
        }
        return t;
    }

}

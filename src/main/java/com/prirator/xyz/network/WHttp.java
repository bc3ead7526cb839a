/*
 * Base class that callers extend to run a request: the subclass names the result type through
 * getType and overrides whichever Callback methods it needs, all of which default to doing
 * nothing. The constructor registers the instance as its Builder's callback, and get or post sets
 * the type on that Builder before sending.
 */
package com.prirator.xyz.network;

import com.prirator.xyz.network.params.Result;
import com.prirator.xyz.network.params.Url;

import java.util.HashMap;

/**
 * 功能：封装http请求
 */
public abstract class WHttp<T extends Result> implements Callback<T> {
    public static final int SUCESS = 0;
    public static final int FAILURE = -1;

    private Builder<T> httpBuilder;

    private HashMap<String, Object> dataMap;

    public WHttp() {
        httpBuilder = new Builder<T>(this);
        dataMap = new HashMap<String, Object>(3);
    }

    /**
     * 功能：获取对象类型...由用户自己提供.
     *
     * @return
     */
    public abstract Class<T> getType();

    public final void put(String key, Object value) {
        dataMap.put(key, value);
    }

    protected final String getString(String key) {
        // A missing key or a null value comes back as the text "null" through String.valueOf.
        return String.valueOf(dataMap.get(key));
    }

    /**
     * 功能：根据http请求异步执行url参数.
     *
     * @param msgUrl
     */
    public final void get(Url msgUrl) {
        // msgUrl must be non-null here, since isPost is called before any null check; a Url marked
        // as POST is sent as POST even through get.
        if (msgUrl.isPost()) {
            post(msgUrl);
            return;
        }

        // getType is read on every request, so the same instance can issue repeated requests.
        httpBuilder.setClass(getType());
        httpBuilder.get(msgUrl);

    }

    public final void post(Url msgUrl) {
        httpBuilder.setClass(getType());
        httpBuilder.post(msgUrl);

    }

    /**
     * 功能：请求成功回调，在主线程执行.
     *
     * @see Callback#onSuccess(Result)
     */
    @Override
    public void onSuccess(T t) {

    }

    /**
     * 功能：请求失败回调，在主线程执行.
     *
     * @see Callback#onFailure(Result)
     */
    @Override
    public void onFailure(T t) {

    }

    /**
     * 功能：在web请求异常的时候调用.ui
     *
     * @see Callback#onError()
     */
    @Override
    public void onError() {

    }

    @Override
    public void onComplete() {

    }

    /**
     * 功能：返回进度.
     *
     * @param done  当前的长度
     * @param total 总长度
     */
    @Override
    public void onProcess(long done, long total) {

    }

}

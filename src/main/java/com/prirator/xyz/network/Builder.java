/*
 * Checks that a result class and a callback have been supplied, then hands each GET or POST to a
 * new Executer carrying both.
 */
package com.prirator.xyz.network;

import com.prirator.xyz.baselibrary.common.XyzLogger;
import com.prirator.xyz.network.params.Result;
import com.prirator.xyz.network.params.Url;

/**
 * 功能： 根据Url 执行请求:请求成功获失败回调.
 */
class Builder<T extends Result> {
    private static final String TAG = "HttpBuilder";
    private Callback<T> httpCallback;
    private Class<T> mClass;

    public Builder(Callback<T> callback) {
        this.httpCallback = callback;
    }

    public void setClass(Class<T> mClass) {
        this.mClass = mClass;
    }

    /**
     * Both checks only log and return, so a missing class or callback means no request is sent and
     * no callback ever fires.
     */
    public void get(Url msgUrl) {
        if (null == mClass) {
            XyzLogger.e(TAG, "mClass is null.");
            return;
        }
        if (null == httpCallback) {
            XyzLogger.e(TAG, "httpCallback is null.");
            return;
        }
        // A fresh Executer per call keeps each request's handler and state separate, since an
        // Executer clears itself after finishing.
        new Executer<T>(mClass, httpCallback).get(msgUrl);
    }

    public void post(Url msgUrl) {
        if (null == mClass) {
            XyzLogger.e(TAG, "mClass is null.");
            return;
        }
        if (null == httpCallback) {
            XyzLogger.e(TAG, "httpCallback is null.");
            return;
        }
        new Executer<T>(mClass, httpCallback).post(msgUrl);

    }

}

/*
 * Process-wide single slot that relays a selected address id from a notifyCallback caller to the
 * listener registered last. Registering replaces any earlier listener, so the order of register
 * and notify calls decides who receives the id.
 */
package com.prirator.xyz.baselibrary.manager;

import android.util.Log;

import com.prirator.xyz.baselibrary.interfaces.callback.OnAddressManagerSelectCallback;

/**
 * 地址选择回调
 */

public class AddressCallbackManager {
    private static volatile AddressCallbackManager instance;
    private OnAddressManagerSelectCallback callback;

    public static AddressCallbackManager getInstance() {

        // The lock is taken on every call, not only the first, so the instance is created at most
        // once even with concurrent callers.
        synchronized (AddressCallbackManager.class) {
            if (instance == null) {
                instance = new AddressCallbackManager();
            }
            return instance;
        }
    }

    /**
     * 注册回调
     *
     * @param callback
     */
    public void registerCallback(OnAddressManagerSelectCallback callback) {
        this.callback = callback;
    }

    /**
     * 移除当前的监听回调
     */
    public void removeCallback() {
        this.callback = null;
        Runtime.getRuntime().gc();
    }

    /**
     * 执行回调
     */
    public void notifyCallback(String addressId) {
        // With no listener registered, the id is dropped and only an error is logged.
        if (callback != null) {
            callback.callback(addressId);
        } else {
            Log.e("AddressCallbackManager", "监听未注册无法回调");
        }
    }
}

/*
 * Declares a listener registry contract: callers register and unregister IActivityCallBack
 * objects, and notifyActivityCallBack passes an activity result's request code, result code and
 * Intent onward.
 */
package com.prirator.xyz.baselibrary.manager.interfaces;

import android.content.Intent;

public interface IActivityCallBackManager {
    void register(IActivityCallBack iActivityCallBack);
    void unRegister(IActivityCallBack iActivityCallBack);
    void notifyActivityCallBack(int requestCode, int resultCode, Intent data);
    interface IActivityCallBack{
        void onActivityResultCallBack(int requestCode, int resultCode, Intent data);
    }
}

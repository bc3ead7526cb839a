/*
 * Two-method contract, init and a dialog display, each taking the Activity to work with.
 */
package com.prirator.xyz.baselibrary.provideServices;

import android.app.Activity;

import com.prirator.xyz.baselibrary.IService;

public interface IOrderCollectService extends IService {
    void init(Activity activity);

    //用于展示收集订单弹框
    void showDialog(Activity activity);
}

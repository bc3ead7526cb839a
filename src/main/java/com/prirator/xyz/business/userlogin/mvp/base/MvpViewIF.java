/*
 * Operations a presenter can ask of its screen: progress, errors, closing activities, network
 * check, context and keyboard.
 */
package com.prirator.xyz.business.userlogin.mvp.base;

import android.content.Context;

/**
 * MVP视图层接口
 *
 */
public interface MvpViewIF{
    void showProgress();
    void dismissProgress();
    void onError(IError error);
    void finishActivity();
    void finishActivityAll();
    /**
     * 判断当前网络是否可连接
     */
    boolean isNetWorkConnected();
    Context getCurrContext();
    void hideKeyboard();
}

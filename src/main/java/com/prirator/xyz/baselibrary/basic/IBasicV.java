package com.prirator.xyz.baselibrary.basic;

import android.content.Context;

/**
 * 基础公共类
 */
public interface IBasicV extends IFinish {
    /** 展示toast **/
    void showToast(String content);

    /** 常规加载 **/
    void showNormalProgress();

    /** 心跳加载 **/
    void showHeartProgress();

    /** 停用 **/
    void dismissProgress();

    /** 获取上下文 **/
    Context getContext();

    /** 显示没网状态的页面 **/
    void showNoWeb();

}

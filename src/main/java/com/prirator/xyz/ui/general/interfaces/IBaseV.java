package com.prirator.xyz.ui.general.interfaces;

/**
 * 视图构造
 */
public interface IBaseV {
    /**
     * 显示进度条
     */
    void showProgressDialog();

    /**
     * 显示进度条
     * @param type 进度条文字
     */
    void showProgressDialog(int type);

    /**
     * 取消进度条
     */
    void dismissProgressDialog();


    /**
     * 显示Toast
     *
     * @param msg
     */
    void showToast(String msg);


    /**
     * 输出Log
     * @param tag 名字
     * @param msg 条目
     */
    void log(String tag, String msg);
}

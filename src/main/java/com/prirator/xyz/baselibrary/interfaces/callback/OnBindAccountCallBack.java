package com.prirator.xyz.baselibrary.interfaces.callback;

/**
 * msg comes with both success and failure outcomes.
 */
public interface OnBindAccountCallBack {

    /**
     * 绑定结果回调
     * @param isSuccess 是否成功
     * @param msg 结果原因
     */
    void callback(boolean isSuccess, String msg);
}

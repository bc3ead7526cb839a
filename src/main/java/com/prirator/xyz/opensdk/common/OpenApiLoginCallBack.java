package com.prirator.xyz.opensdk.common;

import com.prirator.xyz.opensdk.platform.Platform;

import java.util.HashMap;

/**
 * 本类在执行登陆方法后调用
 */
public interface OpenApiLoginCallBack {

    /**
     * 第三方登录(微信 支付宝)
     * onComplete成功回调
     *
     * @param platform platform
     * @param authInfo 授权信息
     */
    void onComplete(Platform platform, HashMap<String, Object> authInfo);

    /**
     * 回调
     * onError失败回调
     *
     * @param errorMsg 错误信息
     */
    void onError(String errorMsg);

    /**
     * 取消回调
     */
    void onCancel();
}

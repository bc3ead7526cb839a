/*
 * Base for the platform singletons and their lookup. getPlatfrom resolves a platform name to its
 * shared instance; callers store login and share callbacks on it, then invoke login, bind or
 * share, and a subclass reports results through the stored callback. Here login and bind do
 * nothing, and share only records its parameters for getShareParams.
 */
package com.prirator.xyz.opensdk.platform;

import com.prirator.xyz.opensdk.common.IPlatform;
import com.prirator.xyz.opensdk.common.OpenApiLoginCallBack;
import com.prirator.xyz.opensdk.common.OpenApiShareCallBack;
import com.prirator.xyz.opensdk.platform.alipay.AliPay;
import com.prirator.xyz.opensdk.platform.wechat.WeChat;
import com.prirator.xyz.opensdk.platform.weibo.WeiBo;
import com.prirator.xyz.opensdk.share.ShareParams;

/**
 * 封装
 */
public abstract class Platform implements IPlatform {
    /**
     * 分享内容
     */
    private ShareParams params;

    /**
     * 登录回调
     */
    public OpenApiLoginCallBack loginCallBack;

    /**
     * 分享回调
     */
    public OpenApiShareCallBack shareCallBack;

    /**
     * Compares against each NAME constant in turn; an unknown name returns null and a null name
     * throws NullPointerException.
     */
    public static Platform getPlatfrom(String name) {
        if (name.equals(AliPay.NAME)) {
            return AliPay.getInstance();
        } else if (name.equals(WeChat.NAME)) {
            return WeChat.getInstance();
        } else if (name.equals(WeiBo.NAME)) {
            return WeiBo.getInstance();
        }
        return null;
    }

    /**
     * Returns this so a call to login or bind can be chained.
     */
    public Platform setLoginCallBack(OpenApiLoginCallBack callBack) {
        this.loginCallBack = callBack;
        return this;
    }

    public Platform setShareCallBack(OpenApiShareCallBack callBack) {
        this.shareCallBack = callBack;
        return this;
    }

    public OpenApiLoginCallBack getLoginCallBack() {
        return loginCallBack;
    }

    public OpenApiShareCallBack getShareCallBack() {
        return shareCallBack;
    }

    @Override
    public void login() {

    }

    @Override
    public void bind() {

    }

    @Override
    public void share(ShareParams params) {
        this.params = params;
    }

    public ShareParams getShareParams() {
        return params;
    }
}

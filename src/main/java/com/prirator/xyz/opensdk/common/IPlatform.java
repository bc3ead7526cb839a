/*
 * The contract every Platform implements: start a login, start a binding, or share given
 * ShareParams.
 */
package com.prirator.xyz.opensdk.common;

import com.prirator.xyz.opensdk.share.ShareParams;

public interface IPlatform {
    /**
     * 登录
     */
    void login();

    /**
     * 绑定
     */
    void bind();

    /**
     * 分享
     */
    void share(ShareParams shareParams);
}

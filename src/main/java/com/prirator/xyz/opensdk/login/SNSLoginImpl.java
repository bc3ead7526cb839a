/*
 * Bridges the app-facing SNSLoginIF to the Platform singletons. For a LoginType it picks the
 * platform, installs an OpenApiLoginCallBack that forwards each outcome to the caller's
 * SNSLoginCallback tagged with that login type, and then starts login or bind. The callback is
 * stored on the shared singleton, so a later login or bind on the same platform replaces it.
 */
package com.prirator.xyz.opensdk.login;

import android.content.Context;

import com.prirator.xyz.baselibrary.beans.LoginType;
import com.prirator.xyz.opensdk.common.OpenApiLoginCallBack;
import com.prirator.xyz.opensdk.platform.Platform;
import com.prirator.xyz.opensdk.platform.alipay.AliPay;
import com.prirator.xyz.opensdk.platform.wechat.WeChat;

import java.util.HashMap;

public class SNSLoginImpl implements SNSLoginIF {

    @Override
    public void login(Context context, final LoginType loginType, final SNSLoginCallback callback) {
        Platform platform = getPlatform(loginType);
        // The callback must be set before login(), because the platform side (for Alipay, its auth
        // activity) reads it from the singleton when the flow starts; the platform argument passed
        // to onComplete is ignored in favour of the captured loginType.
        platform.setLoginCallBack(new OpenApiLoginCallBack() {
            @Override
            public void onComplete(Platform platform, HashMap<String, Object> authInfo) {
                callback.onSuccess(loginType, authInfo);
            }

            @Override
            public void onError(String errorMsg) {
                callback.onFail(errorMsg);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });

        platform.login();
    }

    @Override
    public void bind(Context context, LoginType loginType, SNSLoginCallback callback) {

        Platform platform = getPlatform(loginType);
        platform.setLoginCallBack(new OpenApiLoginCallBack() {
            @Override
            public void onComplete(Platform platform, HashMap<String, Object> authInfo) {
                callback.onSuccess(loginType, authInfo);
            }

            @Override
            public void onError(String errorMsg) {
                callback.onFail(errorMsg);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });

        platform.bind();
    }

    /**
     * Maps weixin to the WeChat singleton and alipay to the AliPay singleton; any other LoginType
     * yields null.
     */
    private Platform getPlatform(LoginType loginType) {
        Platform platfrom = null;
        switch (loginType) {
            case weixin:
                platfrom = Platform.getPlatfrom(WeChat.NAME);
                break;
            case alipay:
                platfrom = Platform.getPlatfrom(AliPay.NAME);
                break;
            default:
                break;
        }
        return platfrom;
    }
}

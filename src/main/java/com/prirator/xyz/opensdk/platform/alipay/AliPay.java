/*
 * Alipay's Platform singleton: login and bind each open AliPayAuthActivity from the activity
 * currently on top, and that activity runs the authorization and reports through the login
 * callback stored on this instance.
 */
package com.prirator.xyz.opensdk.platform.alipay;

import android.app.Activity;
import android.content.Intent;

import com.prirator.xyz.baselibrary.utils.ActivityRegisterUtil;
import com.prirator.xyz.opensdk.platform.Platform;

/**
 * 封装个体化
 */
public class AliPay extends Platform {

    public static final String NAME = "AliPay";

    private static volatile AliPay instance;

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a partly built
     * instance.
     */
    public static AliPay getInstance() {
        if (instance == null) {
            synchronized (AliPay.class) {
                if (instance == null) {
                    instance = new AliPay();
                }
            }
        }
        return instance;
    }

    @Override
    public void login() {
        super.login();
        Activity curActivity = ActivityRegisterUtil.getCurrentActivity();
        Intent intent = new Intent(curActivity, AliPayAuthActivity.class);
        curActivity.startActivity(intent);
        // Only login closes the launching activity; bind leaves it on the back stack.
        curActivity.finish();
    }

    @Override
    public void bind() {
        super.bind();
        Activity curActivity = ActivityRegisterUtil.getCurrentActivity();
        Intent intent = new Intent(curActivity, AliPayAuthActivity.class);
        curActivity.startActivity(intent);
    }
}

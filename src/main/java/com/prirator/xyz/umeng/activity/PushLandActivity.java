/*
 * Subclass of the SDK's notify-click activity that shows a window with transparent system bars and
 * starts app initialization. When the SDK hands it a message, it routes to the home page, passing
 * the body's "extra" value when there is a body. It finishes itself a second later.
 */
package com.prirator.xyz.umeng.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.IAppJumpService;
import com.prirator.xyz.baselibrary.provideServices.IAppService;
import com.prirator.xyz.umeng.R;
import com.umeng.message.UmengNotifyClickActivity;

import org.android.agoo.common.AgooConstants;

public class PushLandActivity extends UmengNotifyClickActivity {

    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_activity);
        init();
    }

    /**
     * Start-up goes through the service registry, so an IAppService must be registered or
     * getService's result cannot be used here.
     */
    private void init() {
        fitComprehensiveScreen();
        GlobalServiceManager.getService(IAppService.class).startAppInit();
    }

    /**
     * 跳转首页并且跳转H5页面
     * 关闭透明Activity
     *
     * @param intent
     */
    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        // A body that is not valid JSON makes fastjson throw here. A body without an "extra" key
        // passes null on to gotoHomePage.
        String body = intent.getStringExtra(AgooConstants.MESSAGE_BODY);
        if (!TextUtils.isEmpty(body)) {
            JSONObject object = JSON.parseObject(body);
            String extra = object.getString("extra");
            GlobalServiceManager.getService(IAppJumpService.class).gotoHomePage(this, extra);
        } else {
            // An empty or missing body skips parsing and goes plainly to home.
            GlobalServiceManager.getService(IAppJumpService.class).turnToHome(this);
        }
        // The activity finishes 1000 ms after routing, not immediately, on the main thread: the push
        // SDK calls onMessage on a thread of its own.
        mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

    /**
     * 沉浸状态栏
     */
    private void fitComprehensiveScreen() {
        // setStatusBarColor and setNavigationBarColor exist only from API 21, so all window
        // changes are skipped below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }
}

/*
 * React Native module that lets JavaScript open an in-app route by URL. Each of its two methods
 * first drops calls made within a second of the previous call and ignores null or empty URLs. It
 * then hands the parsed URI and the current activity to ParseUriUtil. If the router reports
 * failure, the URL is opened in a web view through IAppJumpService. Both methods share one
 * throttle timestamp, so a call to either blocks the other; they differ only in the extra false
 * argument passed to the web view jump.
 */
package com.prirator.xyz.function.rn.bridge;

import android.content.Context;
import android.net.Uri;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.interfaces.callback.RouterJumpCallBack;
import com.prirator.xyz.baselibrary.provideServices.IAppJumpService;
import com.prirator.xyz.baselibrary.utils.ActivityRegisterUtil;
import com.prirator.xyz.baselibrary.utils.ParseUriUtil;

import java.util.Calendar;

public class RouterPageBridge extends ReactContextBaseJavaModule {

    /**
     * Throttle window in milliseconds.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Time of the last accepted or rejected call, shared by both methods; it starts at zero, so
     * the first call passes because the current time minus zero is far above 1000.
     */
    private long lastClickTime = 0;

    public RouterPageBridge(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
    }

    @Override
    public String getName() {
        return "RouterPageBridge";
    }

    @ReactMethod
    public void gotoRouterSkipSystem(final String url) {
        long currentTime= Calendar.getInstance().getTimeInMillis();
        // A rejected call still moves the stamp forward. Example: after a pass at t=0, calls at
        // t=600 and t=1200 are both dropped (600 and 600 ms gaps), so rapid taps keep blocking
        // until a full second passes with no call.
        if(currentTime - lastClickTime < MIN_CLICK_DELAY_TIME){
            lastClickTime = currentTime;
            return;
        }
        lastClickTime = currentTime;

        if(url==null || url.equals("")){
            return;
        }

        final ParseUriUtil parseUriUtil = new ParseUriUtil();
        // Captured for the failure callback, which may run after this method returns; the parse
        // call below fetches the current activity again.
        final Context finalContext = ActivityRegisterUtil.getCurrentActivity();
        parseUriUtil.setRouterJumpCallBack(new RouterJumpCallBack(){
            @Override
            public void onSuccess(){
            }
            @Override
            public void onFailure() {
                //检索不到 通过默认的jumpTo
                GlobalServiceManager.getService(IAppJumpService.class).jumpToWebViewActivity(finalContext,url);
            }
        });
        Uri uri = Uri.parse(url);
        parseUriUtil.parseJumpUri(ActivityRegisterUtil.getCurrentActivity(), uri);
    }

    @ReactMethod
    public void gotoRouterSkipVerification(final String url) {
        long currentTime= Calendar.getInstance().getTimeInMillis();
        // Same throttle as gotoRouterSkipSystem, using the shared lastClickTime.
        if(currentTime - lastClickTime < MIN_CLICK_DELAY_TIME){
            lastClickTime = currentTime;
            return;
        }
        lastClickTime = currentTime;

        if(url==null || url.equals("")){
            return;
        }

        final ParseUriUtil parseUriUtil = new ParseUriUtil();
        final Context finalContext = ActivityRegisterUtil.getCurrentActivity();
        parseUriUtil.setRouterJumpCallBack(new RouterJumpCallBack(){
            @Override
            public void onSuccess(){
            }
            @Override
            public void onFailure() {
                //检索不到 通过默认的jumpTo
                GlobalServiceManager.getService(IAppJumpService.class).jumpToWebViewActivity(finalContext,url,false);
            }
        });
        Uri uri = Uri.parse(url);
        parseUriUtil.parseJumpUri(ActivityRegisterUtil.getCurrentActivity(), uri);
    }
}

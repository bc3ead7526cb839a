/*
 * Hands a Uri to the shared RouteUrl router, with the callback set on this object, to run the
 * jump.
 */
package com.prirator.xyz.baselibrary.utils;

import android.content.Context;
import android.net.Uri;

import com.prirator.xyz.baselibrary.interfaces.callback.RouterJumpCallBack;
import com.prirator.xyz.baselibrary.router.RouteUrl;

/**
 * 解析链接并跳转：交给路由，结果回调给调用者
 */
public class ParseUriUtil {
    private RouterJumpCallBack routerJumpCallBack;

    public void setRouterJumpCallBack(RouterJumpCallBack routerJumpCallBack) {
        this.routerJumpCallBack = routerJumpCallBack;
    }

    public void parseJumpUri(Context context, Uri uri) {
        // The router is a shared singleton, so each call replaces any earlier caller's callback;
        // it is null if the setter was never called.
        RouteUrl.getInstance().setJumpCallBack(routerJumpCallBack);
        RouteUrl.getInstance().netUrlJump(context, uri);
    }
}

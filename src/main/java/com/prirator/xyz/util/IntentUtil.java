/*
 * Opens WebViewActivity for a URL, passing the URL as "jumpUrl" and the calling context's class
 * name as "isFrom".
 */
package com.prirator.xyz.util;

import android.content.Context;
import android.content.Intent;

import com.prirator.xyz.ui.general.activity.WebViewActivity;

public class IntentUtil {

    /**
     * 跳到webview 带上url 跟判断来自哪
     *
     * @param context 发起跳转的context
     * @param jumpUrl 要打开的地址
     */
    public static void goToWeb(Context context, String jumpUrl) {
        Intent intent = new Intent(context, WebViewActivity.class);

        intent.putExtra("jumpUrl", jumpUrl);
        intent.putExtra("isFrom", context.getClass().getName());
        context.startActivity(intent);
    }
}

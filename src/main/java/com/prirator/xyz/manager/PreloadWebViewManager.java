/*
 * Keeps up to two ready-built web views so pages can open without paying the construction cost.
 * preload queues an idle handler that builds one view on an application-context
 * MutableContextWrapper. getWebView pops a cached view, or builds a new one, and rebinds its
 * wrapper to the caller's context. initWebViewSetting applies the shared settings to every view
 * created here.
 */
package com.prirator.xyz.manager;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Looper;

import com.prirator.xyz.ui.views.mutualWebView.MutualWebView;
import com.prirator.xyz.util.XYZUtils;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.Stack;

public class PreloadWebViewManager {

    private static volatile PreloadWebViewManager instance;
    private static final Stack<MutualWebView> mCachedWebViewStack = new Stack<>();
    /**
     * The cap is checked only when a view is pushed.
     */
    private static final int CACHED_WEBVIEW_MAX_NUM = 2;//规划缓冲webview的最大数量


    public static PreloadWebViewManager getInstance() {
        if (instance == null) {
            synchronized (PreloadWebViewManager.class) {
                if (instance == null) {
                    instance = new PreloadWebViewManager();
                }
            }
        }
        return instance;
    }

    /**
     * 主线程空闲时预创建webview放入缓存
     */
    public void preload() {
        // Must run on a thread with a Looper. The handler returns false, so it runs once and adds
        // at most one view, which means two preload calls are needed to fill the cache.
        Looper.myQueue().addIdleHandler(() -> {
            if (mCachedWebViewStack.size() < CACHED_WEBVIEW_MAX_NUM) {
                mCachedWebViewStack.push(createWebView());
            }
            return false;
        });
    }

    private MutualWebView createWebView() {
        // Building on the application context keeps cached views from holding an Activity.
        // getWebView later swaps in the page's context.
        MutualWebView mWebView = new MutualWebView(new MutableContextWrapper(SysApplication.getInstance()));
        initWebViewSetting(mWebView);
        return mWebView;
    }

    /**
     * 获取预加载的webview
     */
    public MutualWebView getWebView(Context context) {
        // Views come out last-in, first-out, and a popped view is not replaced until preload is
        // called again.
        if (null != mCachedWebViewStack && !mCachedWebViewStack.isEmpty()) {
            MutualWebView webView = mCachedWebViewStack.pop();
            ((MutableContextWrapper)webView.getContext()).setBaseContext(context);
            return webView;
        }

        MutualWebView webView = createWebView();
        ((MutableContextWrapper)webView.getContext()).setBaseContext(context);
        return webView;
    }


    /**
     * 调整webview的属性
     */
    public void initWebViewSetting(WebView wv) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging is switched on only for debuggable builds. The setting is static
            // and applies to every web view in the process.
            boolean debuggable = (wv.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            WebView.setWebContentsDebuggingEnabled(debuggable);// webview 调试
        }
        wv.getSettings().setDefaultTextEncodingName("UTF-8");
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setDomStorageEnabled(true);
        wv.getSettings().setMediaPlaybackRequiresUserGesture(false);

        String userAgentString = wv.getSettings().getUserAgentString();

        // Appends the app's package and version markers so pages can detect that they run inside
        // the app. Calling this twice on the same view appends the markers twice.
        wv.getSettings().setUserAgentString(userAgentString + " PackName/com.prirator.xyz xyzappwebview AppVersion/" + XYZUtils.getAppVersion());

        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv.getSettings().setUseWideViewPort(true);
        wv.getSettings().setLoadWithOverviewMode(true);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// web页面在webview内自适应
        }
        wv.getSettings().setLoadsImagesAutomatically(true); //自动加载图片
        wv.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
        wv.getSettings().setBlockNetworkImage(false); // 加载时不阻止网络图片

        /** 混合内容使用兼容模式 */
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets secure pages load some insecure content.
            wv.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }
}

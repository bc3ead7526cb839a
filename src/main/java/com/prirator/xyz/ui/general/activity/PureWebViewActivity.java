/*
 * Shows the URL from the SourceUri extra in a WebView. Page resource requests are served through
 * WebViewCacheInterceptorInst. Each navigation is handed to the app router, an ACTION_VIEW intent,
 * a new instance of this screen, or the WebView itself, depending on the URL. A touch listener
 * sets mIsclick for 500 ms after each finger down, so an http navigation shortly after a tap opens
 * in a new screen while other navigations load in place. The chrome client updates the progress
 * bar and title and turns camera and microphone requests from the page into runtime permission
 * prompts. Both back paths first check whether the screen was opened from CaptureResultActivity
 * and, if so, jump to MainActivity.
 */
package com.prirator.xyz.ui.general.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import cn.mivaro.cachewebview.cachewebviewlib.WebResourceRequestAdapter;
import cn.mivaro.cachewebview.cachewebviewlib.WebResourceResponseAdapter;
import cn.mivaro.cachewebview.cachewebviewlib.WebViewCacheInterceptorInst;

import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.interfaces.callback.RouterJumpCallBack;
import com.prirator.xyz.baselibrary.provideServices.IAppJumpService;
import com.prirator.xyz.baselibrary.utils.ParseUriUtil;
import com.prirator.xyz.baselibrary.utils.PermissionUtils;
import com.prirator.xyz.baselibrary.utils.StatusBarHelper;
import com.prirator.xyz.baselibrary.views.PublicTitleWidget;
import com.prirator.xyz.ui.general.dialog.commonmenu.CommonButtomMenuDialog;
import com.prirator.xyz.ui.main.BaseActivity;
import com.prirator.xyz.ui.main.MainActivity;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;

/**
 *	纯净webview页面
 */
public class PureWebViewActivity extends BaseActivity {
    private WebView mWebView;
    private PublicTitleWidget publicTitleWidget;
    private String sourceUri;
    /**
     * True only in the 500 ms after an ACTION_DOWN on the WebView. shouldOverrideUrlLoading uses
     * it to tell navigations that follow a touch from those with no recent touch.
     */
    boolean mIsclick = false;
    /**
     * Created during construction on the main thread, so the delayed reset runs on the UI thread
     * alongside the WebView callbacks.
     */
    Handler mHandler = new Handler();

    private WebViewClient client = new WebViewClient() {
        /**
         * H5读操作会触发该方法
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // 将拦截到的WebResourceResponse交给webview通过回调方式返回给H5
            return WebResourceResponseAdapter.adapter(WebViewCacheInterceptorInst.getInstance().interceptRequest(url));
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // 将拦截到的WebResourceResponse交给webview通过回调方式返回给H5
            return WebResourceResponseAdapter.adapter(WebViewCacheInterceptorInst.getInstance().interceptRequest(WebResourceRequestAdapter.adapter(request)));
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Router URIs go to ParseUriUtil. If routing fails, the URL is reopened in a fresh
            // PureWebViewActivity. onSuccess needs no work because the router has already
            // navigated.
            if (url.contains("m.mivaro.cn") || url.startsWith("xyz://")) {
                ParseUriUtil parseUriUtil = new ParseUriUtil();
                parseUriUtil.setRouterJumpCallBack(new RouterJumpCallBack() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailure() {
                        gotoMe(PureWebViewActivity.this, url);
                    }
                });
                parseUriUtil.parseJumpUri(PureWebViewActivity.this, Uri.parse(url));
            } else if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }else if (url.startsWith("weixin://")){
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                view.getContext().startActivity(intent);
            } else if (url.startsWith("http")) {
                // startsWith("http") matches both http and https. A link tapped 200 ms after
                // touching opens in a new screen, and returning true keeps the current page
                // unchanged. A navigation 2 s after the last touch returns false, so the WebView
                // loads it in place.
                if (mIsclick) {
                    PureWebViewActivity.gotoMe(PureWebViewActivity.this, url);
                }else {
                    return false;
                }
            }
            // Every other scheme that is not handled above is also consumed here, so nothing loads
            // for it.
            return true;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the status bar setup is applied before the base activity
        // builds the window.
        StatusBarHelper.fitsSystemWindows(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_pure_webview);
        mWebView = (WebView) findViewById(R.id.pure_web);
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mIsclick = true;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mIsclick = false;
                        }
                    }, 500);
                }
                // Returning false keeps the touch going to the WebView, so scrolling and link
                // clicks still work.
                return false;
            }
        });
        publicTitleWidget = (PublicTitleWidget) findViewById(R.id.publicTitle);
        // bar is assigned before initWebViewSetting installs the chrome client that reads it.
        bar = (ProgressBar) findViewById(R.id.myProgressBar);
        // Must run after publicTitleWidget is found, because this method sets the title bar's left
        // button listener.
        initWebViewSetting(mWebView);
        sourceUri = getIntent().getStringExtra("SourceUri");
        mWebView.loadUrl(sourceUri);
    }

    /**
     * Same key as the "isFrom" literal written in gotoMe and read in
     * interceptBackOperationWhenFromCapturePage.
     */
    public static final String IS_From = "isFrom";

    public void initWebViewSetting(WebView mWebView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page content is turned on only when the app is built debuggable.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        //设置自适应屏幕，两者合用
        mWebView.getSettings().setUseWideViewPort(true); //将图片调整到适合webview的大小
        mWebView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        }

        mWebView.getSettings().setLoadsImagesAutomatically(true);//加载图片资源
        // 不使用缓存
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 混合内容使用兼容模式
            mWebView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setWebViewClient(client);
        mWebView.setWebChromeClient(webChromeClient);
        // The title back button steps back through web history first and closes the screen only
        // when there is no earlier page.
        publicTitleWidget.getLeftButton().setOnClickListener((v) -> {
            interceptBackOperationWhenFromCapturePage();
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        });
    }

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // A progress of 100 hides the bar. Any other value, such as 40, makes the bar visible
            // and sets it to that value.
            if (newProgress == 100) {
                bar.setVisibility(View.GONE);
            } else {
                if (View.VISIBLE != bar.getVisibility()) {
                    bar.setVisibility(View.VISIBLE);
                }
                bar.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page's own title replaces the center text of the title bar.
            publicTitleWidget.setCentenrText(title);
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            if (request == null) {
                return;
            }
            String[] resources = request.getResources();
            if (resources != null && resources.length != 0) {
                List<String> permissionList = new ArrayList<>();
                for (String resource : resources) {
                    // Only video and audio capture are mapped to runtime permissions. A request
                    // containing neither is denied. When at least one is mapped, grant passes the
                    // whole original resources array, including any unmapped entries.
                    if ("android.webkit.resource.VIDEO_CAPTURE".equals(resource)) {
                        permissionList.add(Manifest.permission.CAMERA);
                    } else if ("android.webkit.resource.AUDIO_CAPTURE".equals(resource)) {
                        permissionList.add(Manifest.permission.RECORD_AUDIO);
                    }
                }
                if (permissionList.isEmpty()) {
                    request.deny();
                } else {
                    String[] requestedPermissions = permissionList.toArray(new String[0]);
                    // If the permissions are already held, the request is granted at once.
                    // Otherwise the user is asked, and both callbacks go through runOnUiThread so
                    // the WebView request is answered on the UI thread.
                    if (PermissionUtils.hasPermissions(PureWebViewActivity.this, requestedPermissions)) {
                        request.grant(resources);
                    } else {
                        PermissionUtils.applicationPermissions(PureWebViewActivity.this, new PermissionUtils.PermissionListener() {
                            @Override
                            public void onSuccess(Context context) {
                                PureWebViewActivity.this.runOnUiThread(() -> {
                                    request.grant(resources);
                                });
                            }

                            @Override
                            public void onFailed(Context context) {
                                PureWebViewActivity.this.runOnUiThread(() -> {
                                    request.deny();
                                });

                            }
                        }, requestedPermissions);
                    }
                }
            } else {
                request.deny();
            }
        }
    };

    /**
     * 进入界面包装显示
     *
     * @param context
     * @param url
     */
    public static void gotoMe(Context context, String url) {
        // Without NEW_TASK, the context must be an Activity. isFrom records the caller's class
        // name so the back handling can tell where the screen was opened from.
        Intent intent = new Intent(context, PureWebViewActivity.class);
        intent.putExtra("SourceUri", url);
        intent.putExtra("isFrom", context.getClass().getName());
        context.startActivity(intent);
    }

    private void interceptBackOperationWhenFromCapturePage() {
        String activityName = getIntent().getStringExtra(IS_From);
        // Matches the caller by substring. It starts MainActivity and finishes this screen, and
        // the caller's own back handling then continues as usual.
        if (activityName != null && activityName.contains("CaptureResultActivity")) {
            Intent toMain = new Intent(this, MainActivity.class);
            startActivity(toMain);
            finish();
        }
    }

    /**
     * 右上角按钮
     *
     * @param v
     */
    public void onMore(View v) {
        // setShowShareButton is never called here, so the flag stays false and the menu shows the
        // placeholder instead of share. onShare is therefore left empty.
        CommonButtomMenuDialog commonMenuDialog = new CommonButtomMenuDialog(PureWebViewActivity.this);
        LoadViewMenuView loadViewMenuView = new LoadViewMenuView();
        loadViewMenuView.setOnLoadListener(new LoadViewMenuView.OnLoadListener() {
            @Override
            public void reload() {
                mWebView.reload();
            }

            @Override
            public void onShare() {
            }

            @Override
            public void gotoHome() {
                GlobalServiceManager.getService(IAppJumpService.class).showHome(PureWebViewActivity.this, 0);
            }

            @Override
            public void gotoCustom() {
                // Sends a fixed router URI through IAppJumpService rather than loading it in this
                // WebView.
                GlobalServiceManager.getService(IAppJumpService.class).gotoRouterSystem(PureWebViewActivity.this, "xyz://m.mivaro.cn/kefu");

            }
        });
        commonMenuDialog.setImenuView(loadViewMenuView);
        commonMenuDialog.show();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hardware back key only runs the CaptureResultActivity check. super then handles
            // the key as usual, so web history is not walked back here, unlike the title button.
            interceptBackOperationWhenFromCapturePage();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Progress bar that the chrome client shows, updates and hides as the page loads.
     */
    protected ProgressBar bar;

    @Override
    protected void onDestroy() {
        // The WebView is stopped, stripped of its clients and listeners, destroyed and set to null
        // before super.onDestroy. StatusBarHelper then releases its stored reference.
        mWebView.stopLoading();
        mWebView.removeAllViews();
        mWebView.setWebChromeClient(null);
        mWebView.setWebViewClient(null);
        mWebView.setDownloadListener(null);
        mWebView.destroy();
        mWebView = null;
        StatusBarHelper.releaseReference();
        super.onDestroy();
    }
}

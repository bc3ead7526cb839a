/*
 * Shows a web page in a web view taken from a preload manager, loaded from an intent URL or from
 * HTML cached in ACache, and hands the manager a chance to preload again when the activity is
 * destroyed. Page links go to the native router, stay in the web view or open an external app,
 * while cacheable files from the site's domain are served through a local cache interceptor. A 500
 * ms timer runs a script in the page whose "#"-separated reply sets the title bar's visibility,
 * right button, color and text through the settle methods. Route events arrive over EventBus and
 * answers go back to the page through its global jsCallBack function; slow loads and load errors
 * are reported to Sentry.
 */
package com.prirator.xyz.ui.general.activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.mivaro.cachewebview.cachewebviewlib.WebResourceRequestAdapter;
import cn.mivaro.cachewebview.cachewebviewlib.WebResourceResponseAdapter;
import cn.mivaro.cachewebview.cachewebviewlib.WebViewCacheInterceptorInst;
import cn.mivaro.cachewebview.cachewebviewlib.config.CacheExtensionConfig;
import cn.mivaro.cachewebview.cachewebviewlib.utils.MimeTypeMapUtils;

import com.alibaba.fastjson.JSON;
import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.beans.WebviewPageEvent;
import com.prirator.xyz.baselibrary.interfaces.callback.RouterJumpCallBack;
import com.prirator.xyz.baselibrary.provideBeans.userlogin.UserInfo;
import com.prirator.xyz.baselibrary.provideServices.IAppJumpService;
import com.prirator.xyz.baselibrary.provideServices.IAppShareService;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.baselibrary.provideServices.ISlideExit;
import com.prirator.xyz.baselibrary.utils.ACache;
import com.prirator.xyz.baselibrary.utils.ActivityRegisterUtil;
import com.prirator.xyz.baselibrary.utils.ParseUriUtil;
import com.prirator.xyz.baselibrary.utils.PermissionUtils;
import com.prirator.xyz.baselibrary.utils.StatusBarHelper;
import com.prirator.xyz.baselibrary.views.PublicTitleWidget;
import com.prirator.xyz.manager.PreloadWebViewManager;
import com.prirator.xyz.ui.general.dialog.commonmenu.CommonButtomMenuDialog;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation;
import com.prirator.xyz.ui.general.newBase.NewBaseActivity;
import com.prirator.xyz.ui.main.MainActivity;
import com.prirator.xyz.ui.views.mutualWebView.MutualWebView;
import com.prirator.xyz.util.XYZUtils;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.sentry.core.Sentry;
import io.sentry.core.SentryEvent;
import io.sentry.core.SentryLevel;
import io.sentry.core.protocol.Message;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 公共的WebView
 */
@BaseAnnotation.setContentView(R.layout.ac_banner_jumpurl)
@BaseAnnotation.IsSwipeBack(false)
public class WebViewActivity extends NewBaseActivity {
    /**
     * URL back-stack kept by hand; entries are added only while userCustomHistory is true, and
     * then onKeyDown walks this list instead of the web view's own history.
     */
    private List<String> histortUrls = new ArrayList<>();
    /**
     * Intent extra keys: title feeds getWebTitle and jumpUrl feeds getJumpUrl, while the html key
     * is used by getHtml as an ACache key rather than as an intent extra.
     */
    public static final String INTENT_KEY_TITLE = "title";
    public static final String INTENT_KEY_JUMPURL = "jumpUrl";
    public static final String INTENT_KEY_HTML = "html";
    public static final String ISVERIFICATION = "isVerification";
    /**
     * When the extra under this key is true, back actions also start MainActivity.
     */
    public static final String IS_COME_LOAD = "isComeLoad";
    /**
     * Read by interceptBackOperationWhenFromCapturePage; a value containing
     * "CaptureResultActivity" sends back actions to MainActivity.
     */
    public static final String IS_From = "isFrom";
    private RelativeLayout mWebViewContainer;
    private boolean isNeedNavBar;
    /**
     * Time in ms of onCreate or of the last link handled in shouldOverrideUrlLoading;
     * onProgressChanged subtracts it at 100% to measure load time.
     */
    private long startTime;
    protected boolean isComeLoading;

    /**
     * Assigned from PreloadWebViewManager in initViews and set to null in onDestroy, so it is
     * usable only between those two calls.
     */
    protected MutualWebView webView;
    protected PublicTitleWidget publicTitle;
    protected ProgressBar bar;
    protected String title;
    private String customTitle;
    private String jumpUrl;
    private String html;
    private boolean userCustomHistory;

    /**
     * Set while a title bar show or hide animation runs; settleTopBar drops new states until the
     * animation clears it, so the 500 ms timer cannot start overlapping animations.
     */
    boolean isAnimal = false;


    /**
     * Full title bar height used as the animation end point; it is 0 until measured and is re-read
     * in settleTopBar whenever it is below 30.
     */
    int mPublicTitleHeight = 0;
    //JS获取header状态定时器，最大频率为0.5S
    Timer mTimer;

    /**
     * When true, the timer task skips the header script for that tick.
     */
    boolean isWebLoading = false;


    /**
     * The page's pending file chooser callback; there is at most one at a time, answered and
     * cleared in onActivityResult or replaced in onShowFileChooser.
     */
    private android.webkit.ValueCallback<Uri[]> mUploadMessage;

    /**
     * Request code that links startActivityForResult in onShowFileChooser to onActivityResult.
     */
    private static int FILECHOOSER_RESULTCODE = 5000;
    /**
     * Query parameter name; a value of "true" in any case, as read by Boolean.parseBoolean, hides
     * the title bar in checkIfNeedHideNavBar.
     */
    private static final String KEY_PARAMETER_ISNEED_HIDE_NAV_BAR = "hideNavBar";
    // 缓存上一次页面顶部背景色信息
    private String lastHeadBgColor = "";
    /**
     * Routes page navigation and serves cached static files; initWebViewSetting installs it, so it
     * is active only when initDatas found a URL or HTML to load.
     */
    private WebViewClient client = new WebViewClient() {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
            // The local cache answers only for URLs that contain the site's domain string and have
            // a file extension the cache config accepts; anything else, or any exception, falls
            // through to the default network load.
            try {
                String ext = MimeTypeMapUtils.getFileExtensionFromUrl(s);
                if (!TextUtils.isEmpty(ext)) {
                    boolean canCache = CacheExtensionConfig.canWebCache(ext);
                    if (s.contains("mivaro.cn") && canCache) {
                        return WebResourceResponseAdapter.adapter(WebViewCacheInterceptorInst.getInstance().interceptRequest(s));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return super.shouldInterceptRequest(webView, s);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
            // Applies the same rule as the string overload, with the request object adapted to the
            // cache library's request type.
            try {
                String s = webResourceRequest.getUrl().toString();
                String ext = MimeTypeMapUtils.getFileExtensionFromUrl(s);
                if (!TextUtils.isEmpty(ext)) {
                    boolean canCache = CacheExtensionConfig.canWebCache(ext);
                    if (s.contains("mivaro.cn") && canCache) {
                        return WebResourceResponseAdapter.adapter(WebViewCacheInterceptorInst.getInstance().interceptRequest(WebResourceRequestAdapter.adapter(webResourceRequest)));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return super.shouldInterceptRequest(webView, webResourceRequest);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Restarts the load timer so onProgressChanged measures from this link and not from
            // activity start.
            startTime = Calendar.getInstance().getTimeInMillis();


            // This test comes first because mall detail pages on the mobile host also pass the
            // broader domain test below and would otherwise go to the native router; here they
            // always load in this web view.
            if (url.contains("m.mivaro.cn/mall/detail")) {
                webView.loadUrl(url);
                return true;
            }

            // Site links and the app's own scheme go to the native router, and onFailure loads the
            // URL here when no native screen handles it. Returning true stops the web view's own
            // load in both cases.
            if (url.contains("m.mivaro.cn") || url.startsWith("xyz://")) {
                ParseUriUtil parseUriUtil = new ParseUriUtil();
                parseUriUtil.setRouterJumpCallBack(new RouterJumpCallBack() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailure() {
                        webView.loadUrl(url);
                    }
                });
                parseUriUtil.parseJumpUri(WebViewActivity.this, Uri.parse(url));
                return true;
            } else if (url.startsWith("http") || url.startsWith("ws")) {
                if (!url.equals(jumpUrl)) {
                    addUrlToHistory(url);
                }
                return false;
            }

            // Any other scheme is handed to the system as ACTION_VIEW so another app can open it;
            // if none resolves it, the exception is logged and the link is still consumed.
            try {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                view.getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("startActivity Error", "您所打开的第三方App未安装");
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);

            // The Sentry message is the jumpUrl with its scheme/host prefix and query string
            // stripped, so events group by page path; the error object is serialized with fastjson
            // as an extra. The URL reported is the activity's jumpUrl, not the URL of the failed
            // request.
            String link = jumpUrl == null ? "" : jumpUrl.replaceAll("(https?|xyz)://(www|app|m).xyz.cn", "").split("\\?")[0];
            Sentry.withScope((scope) -> {
                scope.setLevel(SentryLevel.FATAL);
                scope.setTag("eventType", "wapError");
                scope.setExtra("url", String.valueOf(jumpUrl));
                scope.setExtra("webResourceError", JSON.toJSONString(webResourceError));
                SentryEvent sentryEvent = new SentryEvent();
                Message message = new Message();
                message.setMessage(link);
                sentryEvent.setMessage(message);
                sentryEvent.setLevel(SentryLevel.FATAL);
                Sentry.captureEvent(sentryEvent);

            });

        }
    };
    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onPermissionRequest(final PermissionRequest request) {
            // Media capture is granted only to pages whose origin host is the site's domain or one
            // of its subdomains; a missing origin or host, or any other host, is denied at once.
            if (request == null) {
                return;
            }

            Uri origin = request.getOrigin();
            String originHost = origin == null ? null : origin.getHost();
            if (originHost == null || !(originHost.equals("mivaro.cn") || originHost.endsWith(".mivaro.cn"))) {
                request.deny();
                return;
            }

            final String[] resources = request.getResources();
            if (resources == null || resources.length == 0) {
                request.deny();
                return;
            }

            // Maps web resources to runtime permissions: video capture needs CAMERA and audio
            // capture needs RECORD_AUDIO, and other resources are left out of the grant. For
            // example, video capture plus an unknown resource yields a grant of video capture
            // alone once CAMERA is held; a request for unknown resources only is denied.
            List<String> permissions = new ArrayList<>();
            List<String> grantedResources = new ArrayList<>();
            for (String resource : resources) {
                if ("android.webkit.resource.VIDEO_CAPTURE".equals(resource)) {
                    permissions.add(Manifest.permission.CAMERA);
                    grantedResources.add(resource);
                } else if ("android.webkit.resource.AUDIO_CAPTURE".equals(resource)) {
                    permissions.add(Manifest.permission.RECORD_AUDIO);
                    grantedResources.add(resource);
                }
            }
            final String[] grantArray = grantedResources.toArray(new String[0]);
            if (permissions.isEmpty()) {
                request.deny();
                return;
            }
            String[] permissionArray = permissions.toArray(new String[0]);
            // If the permissions are already held, the grant is immediate; otherwise they are
            // requested, and both grant and deny are posted to the UI thread.
            if (PermissionUtils.hasPermissions(WebViewActivity.this, permissionArray)) {
                request.grant(grantArray);
            } else {
                PermissionUtils.applicationPermissions(WebViewActivity.this, new PermissionUtils.PermissionListener() {
                    @Override
                    public void onSuccess(Context context) {
                        runOnUiThread(() -> request.grant(grantArray));
                    }

                    @Override
                    public void onFailed(Context context) {
                        WebViewActivity.this.runOnUiThread(request::deny);
                    }
                }, permissionArray);
            }

        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            // At 100% a load longer than 10000 ms sends an INFO event, tagged ">=10s" below 20000
            // ms and ">=20s" from 20000 ms on. For example, 15000 ms gives ">=10s" with the extra
            // "15S" (integer division), and 25000 ms gives ">=20s".
            if (progress == 100) {
                long endTime = Calendar.getInstance().getTimeInMillis();
                long delaySecond = endTime - startTime;
                Log.e("WebView启动时间", delaySecond / 1000 + "S");

                if (delaySecond > 10000) {
                    String link = jumpUrl == null ? "" : jumpUrl.replaceAll("https?://m.mivaro.cn", "").split("\\?")[0];

                    Sentry.withScope((scope) -> {
                        scope.setLevel(SentryLevel.INFO);
                        scope.setTag("eventType", "wapDelay");
                        scope.setTag("delaySecond", delaySecond < 20000 ? ">=10s" : ">=20s");
                        scope.setExtra("url", String.valueOf(jumpUrl));
                        scope.setExtra("delaySecond", delaySecond / 1000 + "S");
                        SentryEvent sentryEvent = new SentryEvent();
                        Message message = new Message();
                        message.setMessage(link);
                        sentryEvent.setMessage(message);
                        sentryEvent.setLevel(SentryLevel.INFO);
                        Sentry.captureEvent(sentryEvent);
                    });
                }
                // Once loading ends, the bar hides and five scripts read the data-share-app,
                // title, content, url and image attributes of the page's share-message input, each
                // passed to the matching window.xyzObj method.
                bar.setVisibility(View.GONE);
                view.loadUrl(
                    "javascript:window.xyzObj.getIsShareFormPage(document.querySelector('input[role=\"data-share-message\"]').getAttribute('data-share-app'));");
                view.loadUrl(
                    "javascript:window.xyzObj.getShareTitleFormPage(document.querySelector('input[role=\"data-share-message\"]').getAttribute('data-share-title'));");
                view.loadUrl(
                    "javascript:window.xyzObj.getShareContextFormPage(document.querySelector('input[role=\"data-share-message\"]').getAttribute('data-share-content'));");
                view.loadUrl(
                    "javascript:window.xyzObj.getShareUriFromPage(document.querySelector('input[role=\"data-share-message\"]').getAttribute('data-share-url'));");
                view.loadUrl(
                    "javascript:window.xyzObj.getShareImageFromPage(document.querySelector('input[role=\"data-share-message\"]').getAttribute('data-share-image'));");
            } else {
                // Below 100% the bar is shown again, which covers a new load after a finished one,
                // and set to the percentage.
                if (View.VISIBLE != bar.getVisibility()) {
                    bar.setVisibility(View.VISIBLE);
                }
                bar.setProgress(progress);
            }
            super.onProgressChanged(view, progress);
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
            // A title passed in the intent wins over the page's own title; the page title is used,
            // and stored in title, only when there is no intent title.
            WebViewActivity.this.customTitle = getWebTitle();
            if (!TextUtils.isEmpty(customTitle)) {
                WebViewActivity.this.publicTitle.setCentenrText(customTitle);
            } else if (!TextUtils.isEmpty(s)) {
                WebViewActivity.this.title = s;
                WebViewActivity.this.publicTitle.setCentenrText(s);
            }


        }

        // A callback still waiting is first answered with null so the page's earlier chooser is
        // released before it is replaced. The chooser offers camera capture as an extra option and
        // an image picker as the main intent, and the result comes back through onActivityResult
        // under FILECHOOSER_RESULTCODE. Returning true tells the web view the request is handled.
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {

            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            }

            mUploadMessage = filePathCallback;
            Intent contentSelectionIntent = new Intent("android.intent.action.CHOOSER");
            Intent uriIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            uriIntent.setFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            contentSelectionIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{uriIntent});
            Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
            Uri data = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            pickIntent.setDataAndType(data, "image/*");
            contentSelectionIntent.putExtra(Intent.EXTRA_INTENT, pickIntent);

            startActivityForResult(Intent.createChooser(contentSelectionIntent, "File Chooser"), FILECHOOSER_RESULTCODE);

            return true;
        }
    };

    @Override
    protected void openSlidingExitToWindow(ISlideExit slideExit) {
        // Applies the slide-exit window setting, then turns sliding exit off for this screen.
        slideExit.openSlidingExitToWindow(getWindow(), !isNeedNavBar);
        slideExit.closeSlidingExit();
    }

    @Override
    protected void initViews(ViewGroup rootview) {
        bar = (ProgressBar) fv(R.id.myProgressBar);
        mWebViewContainer = (RelativeLayout)findView(R.id.web_container);
         // The web view comes from the preload manager rather than from the layout and is added to
         // fill the container.
         webView  = PreloadWebViewManager.getInstance().getWebView(this);
         mWebViewContainer.addView(webView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        publicTitle = (PublicTitleWidget) fv(R.id.publicTitle);
        // The height may read 0 here if layout has not happened yet; settleTopBar re-reads it
        // later.
        mPublicTitleHeight = publicTitle.getHeight();
        // Starting MainActivity does not end the handler: the capture page redirect and the step
        // back in history, or finish, still run after it.
        publicTitle.getLeftButton().setOnClickListener(v -> {
            if(isComeLoading) {
                Intent intent = new Intent(WebViewActivity.this, MainActivity.class);
                startActivity(intent);
            }

            interceptBackOperationWhenFromCapturePage();

            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        });


    }

    public MutualWebView getWebView() {
        return webView;
    }

    /**
     * 判断是否为不需要显示导航栏的页面
     */
    public Boolean isPageNotNeedShowNavigation(String customUrl) {
        // An empty argument falls back to the activity's jump URL.
        if(customUrl == "") {
            customUrl = getJumpUrl();
        }

        // Term pages always keep the bar; this test runs before the patterns.
        if(customUrl.contains("m.mivaro.cn/z/termPage"))
        {
            return  false;
        }

        // Two patterns detect mall detail HTML pages, one with scheme and host and one matching
        // the path anywhere. For example, a path "/mall/detail-abc.html" matches the second, since
        // "(?:.|-.*)" accepts the dot before "html".
        String rule="http(?:.*).xyz.cn/mall/detail-(\\w+)(?:.|-.*)html";
        Pattern p = Pattern.compile(rule);
        Matcher m = p.matcher(customUrl);
        String rule1="/mall/detail-(\\w+)(?:.|-.*)html";
        Pattern p1 = Pattern.compile(rule1);
        Matcher m1 = p1.matcher(customUrl);

        // The orders list and policy detail prefixes are tested against the activity's jump URL,
        // while the login verification prefix is tested against the argument.
        return m1.find() || m.find() || getJumpUrl().startsWith("https://m.mivaro.cn/membercenter/orders/list") || getJumpUrl().startsWith("https://m.mivaro.cn/policy/detail") || customUrl.startsWith("https://m.mivaro.cn/z/login/verification") ;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saves the web view's back-forward list so onCreate can restore it when the activity is
        // recreated.
        webView.saveState(bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // webView is used right below, so initViews must already have assigned it by the time
        // super.onCreate returns. The EventBus registration here pairs with the unregister in
        // onDestroy.
        startTime = Calendar.getInstance().getTimeInMillis();
        StatusBarHelper.fitsSystemWindows(this);
        EventBus.getDefault().register(this);


        // On recreation only the saved history is restored; settings, download handling,
        // isComeLoading and the header timer are set up only on a first start.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            if (null != webView.getSettingsExtension()) {
                webView.getSettingsExtension().setContentCacheEnable(true);
                webView.getSettingsExtension().setForcePinchScaleEnabled(true);
            }

            webView.setInitialScale(1);

            // Downloads are not handled in the app: the download URL is opened with ACTION_VIEW
            // for another app to handle.
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                    Uri uri = Uri.parse(s);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    startActivity(intent);
                }
            });

            isComeLoading = getIntent().getBooleanExtra(IS_COME_LOAD, false);
            //定时通过JS读取页面头部状态
            mTimer = new Timer();
            // On each run, from the timer thread, the task posts to the web view a script that
            // reports the header state. The script returns the text of the
            // #output-status-forxyzapp element if present; on the chatting page it returns
            // "1#0#ffffff" and wires the page's back control to window.xyzObj.goBack; otherwise it
            // returns "0#0#ffffff". The reply is passed to extracted on the UI thread.
            TimerTask mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        if (null != webView && !isWebLoading) {
                            webView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != webView) {
                                        String getTitleJs = "javascript:" +
                                            "function appDeteck(){" +
                                            "var status=document.querySelector('#output-status-forxyzapp'); " +
                                            "if(status){return status.innerText}" +
                                            "else if(window.location.href.indexOf('m.mivaro.cn/touch/chatting')>-1){" +
                                            "var kfback=document.querySelector('.ocs-head-goback');" +
                                            "if(kfback){kfback.onclick = function(){ window.xyzObj.goBack()};} return '1#0#ffffff'}" +
                                            "else{return '0#0#ffffff'}" +
                                            "};appDeteck()";
                                        webView.evaluateJavascript(getTitleJs, new ValueCallback<String>() {
                                            @Override
                                            public void onReceiveValue(final String statusText) {
                                                WebViewActivity.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                       extracted(statusText);
                                                    }
                                                });
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            };
            // The first run is immediate, then every 500 ms until onDestroy cancels the timer.
            mTimer.schedule(mTimerTask, 0, 500);

        }

    }

    /**
     * 动态设置头部属性
     *
     * @param statusText  #0：topbar_status (0:显示， 1：隐藏， 2：不处理)，
     *                    #1：right_icon_status (0:显示客服图标， 1:隐藏客服图标)，
     *                    #2：head_bg（不带#的色值，null为恢复默认），
     *                    #3：head_Title
     */
    private synchronized void extracted(String statusText) {
        try {
            if (TextUtils.isEmpty(statusText)) {
                return;
            }
            // The script result arrives as a JSON string literal, so the quotes are stripped
            // before parsing.
            statusText = statusText.replaceAll("\"", "");
            if (!statusText.contains("#")) {
                return;
            }
            String[] statusArray = null;
            // Fields are applied in order. A missing field throws ArrayIndexOutOfBoundsException,
            // which the empty catch swallows after the earlier fields were applied: "0#0#ffffff"
            // shows the bar and right button and sets white, then stops before the title.
            statusArray = statusText.split("#");
            String topBarStatus = statusArray[0];
            //顶部导航栏显示、隐藏。
            settleTopBar(topBarStatus);
            String rightIconStatus = statusArray[1];
            //右侧按钮的显示、隐藏。
            settleRightIcon(rightIconStatus);
            String headBgStatus = statusArray[2];
            //设置头部背景色。
            settleHeadBgColor(headBgStatus);
            String headTitle = statusArray[3];
            //设置头部标题。
            settleHeadTitle(headTitle);
        } catch (Exception e) {

        }
    }

    /**
     * 设置header标题
     *
     * @param headTitle 标题
     */
    private void settleHeadTitle(String headTitle) {
        // An empty title field leaves the current text.
        if (!TextUtils.isEmpty(headTitle)) {
            publicTitle.setCentenrText(headTitle);
        }
    }

    /**
     * 设置header背景色
     *
     * @param headBgStatus  头部背景色值（不带#）, null:恢复默认
     */
    private void settleHeadBgColor(String headBgStatus) {
        // The timer sends the same color every 500 ms; skipping unchanged values avoids parsing
        // and recoloring on every tick.
        if (TextUtils.equals(lastHeadBgColor, headBgStatus)
        ) {
            //相同不处理
            return;
        }


        // The cache is updated before parsing, so an unparseable value throws once (caught in
        // extracted) and is not retried until the page reports a different value.
        lastHeadBgColor = headBgStatus;

        // The literal text "null" restores the default look; any other value gets "#" prefixed, so
        // "ffffff" becomes "#ffffff".
        if (TextUtils.equals(headBgStatus, "null")
        ) {
            //恢复默认色
            publicTitle.recovery();
        } else {
           //取色值
            int headBg = Color.parseColor("#"+headBgStatus);
            publicTitle.setBackgroundColor(headBg);
        }

    }

    /**
     * 设置右侧图标显示还是隐藏
     *
     * @param rightIconStatus 0为显示，1为隐藏
     */
    private void settleRightIcon(String rightIconStatus) {
        // "0" shows the right button, and any other value hides it; visibility is changed only
        // when it differs.
        if (TextUtils.equals(rightIconStatus, "0")) {
            if (publicTitle.getRightButton().getVisibility() == View.GONE) {
                publicTitle.getRightButton().setVisibility(View.VISIBLE);
            }
        } else {
            if (publicTitle.getRightButton().getVisibility() == View.VISIBLE) {
                publicTitle.getRightButton().setVisibility(View.GONE);
            }
        }
    }

    /**
     * @param topBarStatus 导航栏状态 0:显示，1：隐藏
     *                     2:不处理（保持当前状态）
     */
    private void settleTopBar(String topBarStatus) {
        // While an animation runs every new state is dropped; the next timer tick sends the state
        // again.
        if (isAnimal) {
            return;
        }
        // "0" grows the bar's height from 0 to mPublicTitleHeight over 300 ms; the bar turns
        // VISIBLE on the frame with value 0, and the guard clears on the final frame.
        if (TextUtils.equals(topBarStatus, "0")) {
            if (publicTitle.getVisibility() == View.GONE) {
                isAnimal = true;
                // A stored height under 30 is treated as not yet measured and is re-read from the
                // view.
                if (mPublicTitleHeight < 30) {
                    mPublicTitleHeight = publicTitle.getHeight();
                }
                final ValueAnimator animator = ValueAnimator.ofInt(0, mPublicTitleHeight);
                animator.setDuration(300);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        Integer value = (Integer) animator.getAnimatedValue();
                        if (value == mPublicTitleHeight) {
                            isAnimal = false;
                        } else if (value == 0) {
                            publicTitle.setVisibility(View.VISIBLE);
                        }
                        publicTitle.getLayoutParams().height = value;
                        publicTitle.requestLayout();
                    }

                });
                animator.start();
            }
        } else if (!TextUtils.equals(topBarStatus, "2")) {
            if (publicTitle.getVisibility() == View.VISIBLE) {
                isAnimal = true;
                if (mPublicTitleHeight < 30) {
                    mPublicTitleHeight = publicTitle.getHeight();
                }
                ValueAnimator animator = ValueAnimator.ofInt(mPublicTitleHeight, 0);
                animator.setDuration(300);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        Integer value = (Integer) animator.getAnimatedValue();
                        // At 0 the bar is set GONE and its layout height is put back to the full
                        // value, so the next show animation and layout start from the real height.
                        if (value == 0) {
                            publicTitle.setVisibility(View.GONE);
                            isAnimal = false;
                            publicTitle.getLayoutParams().height = mPublicTitleHeight;
                            publicTitle.requestLayout();
                        } else {
                            publicTitle.getLayoutParams().height = value;
                            publicTitle.requestLayout();
                        }
                    }

                });
                animator.start();
            }
        }
    }

    @Override
    protected void onDestroy() {

        // The timer is cancelled before the web view is destroyed and nulled, so no later tick
        // posts work against it; afterwards the preload manager is asked to prepare a fresh web
        // view.
        if (mTimer != null) {
            mTimer.cancel();
        }

        //移除所有子View并销毁webView
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
        webView = null;
        StatusBarHelper.releaseReference();

        // 回收以后预加载
        PreloadWebViewManager.getInstance().preload();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
       // Calls global onResume() and onPause() functions defined by the page, so the page can
       // follow the activity lifecycle.
       webView.loadUrl("javascript: onResume()");
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.loadUrl("javascript: onPause()");
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {

        // A jump URL takes precedence over HTML. The clients are installed only when one of them
        // is present, and if both are empty nothing is loaded.
        jumpUrl = getJumpUrl();
        html = getHtml();
        if (!TextUtils.isEmpty(jumpUrl)) {
            initWebViewSetting();
            interceptUrl(jumpUrl);
        } else if (!TextUtils.isEmpty(html)) {
            initWebViewSetting();
            // HTML content gets pinch zoom with the on-screen controls hidden and is loaded with a
            // null base URL.
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }

    private void extracted() {
        // Sets title bar visibility from jumpUrl and hides the right button on the user agreement
        // and privacy policy pages, both compared with string resources.
        if (checkIfNeedHideNavBar(jumpUrl)) {
            publicTitle.setVisibility(View.GONE);
        } else {
            publicTitle.setVisibility(View.VISIBLE);
        }
        // 用户协议、隐私政策页面不显示客服按钮
        if (jumpUrl.equals(getString(R.string.yonghuxieyi_uri)) || jumpUrl.equals(getString(R.string.yingsizhengce_uri))) {
            publicTitle.getRightButton().setVisibility(View.GONE);
        }
    }

    private Boolean checkIfNeedHideNavBar(String url) {
        // Only URLs starting with "http" can hide the bar. A query hideNavBar=true returns true
        // and hideNavBar=1 parses as false, but a special page from isPageNotNeedShowNavigation
        // returns true either way.
        if (null != url && url.startsWith("http")) {
            String hideNavBarValue = null;
            Uri uri = Uri.parse(url);
            if (null != uri) {
                hideNavBarValue = uri.getQueryParameter(KEY_PARAMETER_ISNEED_HIDE_NAV_BAR);
            }

            Boolean hideSpecialPage = isPageNotNeedShowNavigation(url);
            return (null != hideNavBarValue && Boolean.parseBoolean(hideNavBarValue)) || hideSpecialPage;
        } else {
            return false;
        }

    }

    private void showOrHideNavigationBarByUrl(String url) {
        // Makes the same decision as extracted() for any URL, without the right-button rule.
        if(checkIfNeedHideNavBar(url)) {
            publicTitle.setVisibility(View.GONE);
        } else {
            publicTitle.setVisibility(View.VISIBLE);
        }
    }

    protected String getJumpUrl() {
        // Once initDatas has set the field it wins; before that the intent extra is read, which
        // may be null.
        if (!TextUtils.isEmpty(jumpUrl)) {
            return jumpUrl;
        } else {
            return getIntent().getStringExtra(WebViewActivity.INTENT_KEY_JUMPURL);
        }
    }

    private String getHtml() {
        if (!TextUtils.isEmpty(html)) {
            return html;
        } else {
            // HTML is read from ACache under the "html" key, not from the intent.
            return ACache.get(this).getAsString(WebViewActivity.INTENT_KEY_HTML);
        }
    }

    private String getWebTitle() {
        // onReceivedTitle stores the result in customTitle, so after the first page title the
        // intent title is kept without being read again.
        if (!TextUtils.isEmpty(customTitle)) {
            return customTitle;
        } else {
            return getIntent().getStringExtra(WebViewActivity.INTENT_KEY_TITLE);
        }
    }

    private void interceptBackOperationWhenFromCapturePage() {
        String isFromPage = getIntent().getStringExtra(IS_From);
        // Matching is a substring test on the IS_From extra; a match starts MainActivity and
        // finishes this screen. Callers keep going after this call, so their back handling still
        // runs on the finishing activity.
        if(null != isFromPage && isFromPage.contains("CaptureResultActivity")) {
            Intent intent = new Intent(WebViewActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void initWebViewSetting() {
        // Both clients are installed together; without this call caching, routing, progress and
        // permission handling are all inactive.
        webView.setWebViewClient(client);
        webView.setWebChromeClient(webChromeClient);
    }

    private void interceptUrl(final String url) {

        // Mall detail pages skip the router and load directly, so a router success cannot finish
        // this activity for them.
        String rule = "http(?:.*).xyz.cn/mall/detail-(\\w+)(?:.|-.*)html";
        Pattern p = Pattern.compile(rule);
        Matcher m = p.matcher(url);
        if (m.find()) {
            webView.loadUrl(url);
            return;
        }

        // The feedback page is opened by POST with a form-encoded body: the user's login id and
        // name, package name, app version, OS version, network type ("Wifi", otherwise "4G") and a
        // JSON customInfo holding the device model. A logged-in user is assumed, since
        // getLoginData().getUser() is used without checks.
        if (url.equals(getResources().getString(R.string.feedback_uri))) {
            ILoginService loginService = GlobalServiceManager.getService(ILoginService.class);
            UserInfo userInfo = loginService.getLoginData().getUser();
            String openId = userInfo.getLoginId();
            String nickName = userInfo.getLoginName();
            String avatar = "https://tucao.qq.com/static/desktop/img/products/def-product-logo.png";
            String clientInfo = XYZUtils.getPackageName(this);
            String clientVersion = XYZUtils.getAppVersion();
            String os = "Android";
            String osVersion = Build.VERSION.RELEASE;
            String netType = XYZUtils.isWifi(this) ? "Wifi" : "4G";

            Map<String, String> customInfoMap = new HashMap<>(4);
            customInfoMap.put("moduleName", Build.MODEL);
            String customInfo = JSON.toJSONString(customInfoMap);

            StringBuilder builder = new StringBuilder();
            builder.append("openid=");
            builder.append(urlEncode(openId));
            builder.append("&");
            builder.append("nickname=");
            builder.append(urlEncode(nickName));
            builder.append("&");
            builder.append("avatar=");
            builder.append(urlEncode(avatar));
            builder.append("&");
            builder.append("clientInfo=");
            builder.append(urlEncode(clientInfo));
            builder.append("&");
            builder.append("clientVersion=");
            builder.append(urlEncode(clientVersion));
            builder.append("&");
            builder.append("os=");
            builder.append(urlEncode(os));
            builder.append("&");
            builder.append("osVersion=");
            builder.append(urlEncode(osVersion));
            builder.append("&");
            builder.append("netType=");
            builder.append(urlEncode(netType));
            builder.append("&");
            builder.append("customInfo=");
            builder.append(urlEncode(customInfo));


            //这块访问完全是模拟以post方式访问反馈
            webView.postUrl(url, builder.toString().getBytes());
        }
        else {
            // A router success means a native screen opened, so this page finishes; a failure
            // records the URL and shows it here.
            ParseUriUtil parseUriUtil = new ParseUriUtil();
            parseUriUtil.setRouterJumpCallBack(new RouterJumpCallBack() {
                @Override
                public void onSuccess() {
                    //成功跳转到某个界面，隐藏自己
                    WebViewActivity.this.finish();
                }

                @Override
                public void onFailure() {
                    addUrlToHistory(url);
                    webView.loadUrl(url);
                }
            });
            parseUriUtil.parseJumpUri(this, Uri.parse(url));
        }
    }

    private static String urlEncode(String value) {
        try {
            // Encodes as application/x-www-form-urlencoded UTF-8, so "a b&c" becomes "a+b%26c"; a
            // null value is sent as the text "null" because of String.valueOf.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    protected void addUrlToHistory(String url) {
        if (userCustomHistory) {
            histortUrls.add(url);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage) return;
            // A cancel, a non-OK result or missing data answers the page with null so it can open
            // the chooser again. On API 21 and above the single chosen URI is delivered, and the
            // callback is cleared afterwards.
            Uri result = (intent == null || resultCode != RESULT_OK) ? null
                    : intent.getData();


            if (result == null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
                return;
            }

            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 21) {
                mUploadMessage.onReceiveValue(new Uri[]{result});
            }

            mUploadMessage = null;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With at least two custom history entries, back loads the second-to-last URL and
            // removes the first entry equal to it.
            if ((userCustomHistory && histortUrls.size() > 1)) { //手动添加webView记录
                String url = histortUrls.get(histortUrls.size() - 2);
                webView.loadUrl(url);
                histortUrls.remove(url);
                return true;
            }
            // Otherwise the web view's own history is used. At its start, back launches
            // MainActivity when the screen came from loading, applies the capture page redirect
            // and lets super handle the key.
            if (!userCustomHistory && webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {

                if(isComeLoading) {
                    Intent intent = new Intent(WebViewActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }

                interceptBackOperationWhenFromCapturePage();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onFresh(View v) {
        // Opens the bottom menu, with the share button shown only when the web view reports share
        // data. Share sends the page's URL, title, text and images with shareType "4" to the share
        // service; the other entries reload, go home or open customer service through the router
        // scheme.
        CommonButtomMenuDialog commonButtomMenuDialog = new CommonButtomMenuDialog(WebViewActivity.this);
        LoadViewMenuView loadViewMenuView = new LoadViewMenuView();
        loadViewMenuView.setShowShareButton(webView.isShowShareButton());
        loadViewMenuView.setOnLoadListener(new LoadViewMenuView.OnLoadListener() {
            @Override
            public void onShare() {
                Map<String, Object> data = new HashMap<>();

                data.put("shareUrl", webView.getShareUri());
                data.put("shareTitle", webView.getShareTitle());
                data.put("shareText", webView.getShareContext());
                data.put("shareImages", webView.getShareImage());
                data.put("shareType", "4");

                //跳转分享页面
                GlobalServiceManager.getService(IAppShareService.class).share(WebViewActivity.this, data);
            }

            @Override
            public void reload() {
                webView.reload();
            }

            @Override
            public void gotoHome() {
                GlobalServiceManager.getService(IAppJumpService.class).showHome(WebViewActivity.this, 0);
            }

            @Override
            public void gotoCustom() {
                GlobalServiceManager.getService(IAppJumpService.class).gotoRouterSystem(WebViewActivity.this, "xyz://m.mivaro.cn/kefu");
            }
        });
        commonButtomMenuDialog.setImenuView(loadViewMenuView);
        commonButtomMenuDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WebviewPageEvent webviewPageEvent) {
        // Only RouteChange events are handled. ShowNavigation and HideNavigation toggle the title
        // bar directly, and each answers the page with action "dispatchWebviewEvent" and result
        // true; other actions are only logged.
        if (webviewPageEvent.getType() == WebviewPageEvent.WebviewPageEventType.RouteChange) {
            switch (webviewPageEvent.getAction()) {
                case ShowNavigation :
                    publicTitle.setVisibility(View.VISIBLE);
                    HashMap<String, Object> response = new HashMap<>(4);
                    response.put("action", "dispatchWebviewEvent");
                    response.put("result", true);
                    jsCallBack(response);
                    break;
                case HideNavigation:
                    publicTitle.setVisibility(View.GONE);
                    HashMap<String, Object> response1 = new HashMap<>(4);
                    response1.put("action", "dispatchWebviewEvent");
                    response1.put("result", true);
                    jsCallBack(response1);
                    break;

                default:
                   Log.i("RouteChange","no match");
                   break;
            }
        }
    }

    private void jsCallBack(HashMap<String, Object> map) {
        // Runs on the UI thread of whichever activity ActivityRegisterUtil reports as current, but
        // always uses this activity's web view. The map becomes JSON inside a single-quoted JS
        // string, for example jsCallBack('{"action":"dispatchWebviewEvent","result":true}').
        ActivityRegisterUtil.getCurrentActivity().runOnUiThread(()->{
            webView.loadUrl("javascript:jsCallBack('"+ JSON.toJSONString(map)+"')");
        });
    }
}

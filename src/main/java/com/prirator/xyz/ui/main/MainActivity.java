/*
 * Hosts the app's main React Native screen, MainEntry, and connects it to native services.
 * onCreate registers the activity for JS bundle loading and login changes, and onDestroy
 * unregisters both. Once the MainEntry bundle reports loaded, the launch intent's "extra" route is
 * followed; later intents either route directly or open a React page built from their extras.
 * EventBus subscriptions pop this page on matching RNPageEvents and warm a preloaded WebView
 * through the cache interceptor. Back presses the JS side leaves unhandled go through a
 * three-second double-press exit, and scan results, login changes and user profiles are passed on
 * to routing, JS events and analytics.
 */
package com.prirator.xyz.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import cn.mivaro.cachewebview.cachewebviewlib.WebResourceRequestAdapter;
import cn.mivaro.cachewebview.cachewebviewlib.WebResourceResponseAdapter;
import cn.mivaro.cachewebview.cachewebviewlib.WebViewCacheInterceptorInst;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.beans.RNPageEvent;
import com.prirator.xyz.baselibrary.common.XyzLogger;
import com.prirator.xyz.baselibrary.provideBeans.userlogin.LoginData;
import com.prirator.xyz.baselibrary.provideBeans.userlogin.UserInfo;
import com.prirator.xyz.baselibrary.provideServices.IAppJumpService;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.baselibrary.provideServices.IReactService;
import com.prirator.xyz.baselibrary.views.LoadAnimationView;
import com.prirator.xyz.event.WebCacheEvent;
import com.prirator.xyz.function.rn.bridge.StorageBridge;
import com.prirator.xyz.function.rn.ui.BaseReactActivity;
import com.prirator.xyz.function.rn.ui.BaseReactActivityDelegate;
import com.prirator.xyz.manager.AreaManager;
import com.prirator.xyz.manager.HomeManager;
import com.prirator.xyz.manager.MarketJumpManager;
import com.prirator.xyz.manager.PreloadWebViewManager;
import com.prirator.xyz.manager.SysApplication;
import com.prirator.xyz.provide.AppJumpService;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation;
import com.prirator.xyz.ui.zxing.CaptureResultActivity;
import com.prirator.xyz.baselibrary.utils.DateUtil;
import com.prirator.xyz.util.SystemUtils;
import com.prirator.xyz.baselibrary.utils.ToastUtil;
import com.prirator.xyz.util.XYZUtils;
import com.huawei.hms.ml.scan.HmsScan;
import com.newland.springdialog.SpringDiaLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import per.goweii.anylayer.dialog.DialogLayer;

/**
 * 主入口
 */
@BaseAnnotation.IsSwipeBack(false)
public class MainActivity extends BaseReactActivity implements DefaultHardwareBackBtnHandler,
        ILoginService.LoginStatusChangedListener, IReactService.LoadJsBundleListener {

    private static final String TAG = "MainActivity";

    public DialogLayer mBuild;
    /*================================= 从RN评估注入的action 开始 =========================*/
    public final static String TO_HOME_KEY = "toHomeKey";
    public static final int FROM_EVALUATION_TO_FIND = 0;
    public static final int FROM_EVALUATION_TO_PRODUCT = 1;
    public static final int FROM_EVALUATION_TO_REASSURANCE = 2;
    public static final int FROM_EVALUATION_TO_MINE = 3;

    /**
     * Each of these five fields is assigned by the generated injector from the intent string extra
     * of the same name, and is null when that extra is absent.
     */
    @Autowired
    String pageName;
    @Autowired
    String action;
    @Autowired
    String cid;
    @Autowired
    String title;
    @Autowired
    String keyword;

    /**
     * Creation time in milliseconds, as text. It is sent to JS in the launch options and compared
     * with each RNPageEvent's id, so events meant for other pages are ignored.
     */
    private final String pageId = String.valueOf(Calendar.getInstance().getTimeInMillis());

    @Override
    public String getPageId() {
        return pageId;
    }

    private Intent mIntent;

    /**
     * 是否退出程序
     */
    private boolean isExitApp = false;
    /**
     * Names of the device events emitted to the JS side on login and logout; both are sent with a
     * null payload.
     */
    private String USER_LOGIN_EVENT_NAME = "userLoginSuccess";
    private String USER_LOGOUT_EVENT_NAME = "userLogout";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These registrations pair with the unregister calls in onDestroy; the bundle listener is
        // what later triggers processRoute for the launch intent.
        GlobalServiceManager.getService(IReactService.class).registerLoadJsBundleListener(this);
        GlobalServiceManager.getService(ILoginService.class).registerLoginStatusChangedListener(this);
        AreaManager.getInstance().syncLoadArea();
        LoadAnimationView.show(this);
        MarketJumpManager.getInstence().showEvaluateDialog(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A non-empty "extra" is treated as a route and takes precedence. Otherwise the intent
        // goes to analytics scheme handling and, only when it carries extras, every extra is
        // copied as a string into the params for a React Native page.
        String location = intent.getStringExtra("extra");
        if (!TextUtils.isEmpty(location)) {
            XYZUtils.gotoDesignationPage(this, location);
        } else {
            SensorsDataUtils.handleSchemeUrl(this, intent);
            Map<String, Object> params = new HashMap<>(4);
            if (intent.getExtras() != null) {
                for (String key : intent.getExtras().keySet()) {
                    params.put(key, intent.getStringExtra(key));
                }
                // Added after the copy loop, so it overwrites any incoming extra with the same
                // key.
                params.put("sourcePage", "MainActivity");
                GlobalServiceManager.getService(IReactService.class).gotoReactNativePage(this, params);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the two registrations made in onCreate.
        GlobalServiceManager.getService(IReactService.class).unregisterLoadJsBundleListener(this);
        GlobalServiceManager.getService(ILoginService.class).unregisterLoginStatusChangedListener(this);
    }

    /**
     * Only invoked from loadJsBundleSuccess, so the launch intent's route waits until the
     * MainEntry bundle has loaded; an empty or absent extra does nothing.
     */
    private void processRoute() {
        // 路由类型跳转
        String location = getIntent().getStringExtra("extra");
        if (!TextUtils.isEmpty(location)) {
            XYZUtils.gotoDesignationPage(this, location);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RNPageEvent rnPageEvent) {
        // pageId is this activity's creation timestamp, so only events addressed to this instance
        // get past this check.
        if (!pageId.equals(rnPageEvent.getPageId())) {
            return;
        }
        if (rnPageEvent.getType() == RNPageEvent.RNPageEventType.Pop) {
            // Pops first, then clears focus and hides the keyboard for whichever view held focus;
            // failures there are logged and swallowed, so the pop still stands.
            onBackPressed();
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View focusView = getCurrentFocus();
                if (focusView != null) {
                    focusView.clearFocus();
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
                    }
                }
            } catch (Exception e) {
                XyzLogger.e("软件盘隐藏异常", e);
            }

        }
    }

    /**
     * Sticky, so a WebCacheEvent posted before this activity registered is still delivered, on the
     * main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void initWebCache(WebCacheEvent webCacheEvent) {
        // 预加载页面，请求经缓存拦截器处理
        WebView webView = PreloadWebViewManager.getInstance().getWebView(this);
        // Both request overloads send the request through the shared cache interceptor and adapt
        // its answer back to the WebView's response type, so the preloaded page's requests pass
        // through that interceptor.
        webView.setWebViewClient(new WebViewClient() {

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                return WebResourceResponseAdapter.adapter(WebViewCacheInterceptorInst.getInstance().interceptRequest(url));
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                return WebResourceResponseAdapter.adapter(
                        WebViewCacheInterceptorInst.getInstance().interceptRequest(WebResourceRequestAdapter.adapter(webResourceRequest)
                        ));
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                // Returning false lets the WebView load every navigation itself instead of handing
                // it to the app.
                return false;
            }
        });
        webView.loadUrl("https://m.demoshop.example/mall/detail-j25gh3objx2gl.html");
    }


    @Override
    protected BaseReactActivityDelegate createReactActivityDelegate() {
        return new BaseReactActivityDelegate(this, getMainComponentName()) {

            @Nullable
            @Override
            protected Bundle getLaunchOptions() {

                // Initial props for the JS root: this screen's pageId, which lets JS address
                // RNPageEvents back here, and the last app version read through StorageBridge.
                String lastAppVersion = StorageBridge.getStringValue(MainActivity.this, "lastAppVersion");
                Bundle initialProps = new Bundle();
                initialProps.putString("pageId", MainActivity.this.getPageId());
                initialProps.putString("lastAppVersion", lastAppVersion);
                return initialProps;
            }


            @Override
            protected ReactRootView createRootView() {
                // Uses the gesture-handler root view so react-native-gesture-handler gestures work
                // on this screen.
                return new RNGestureHandlerEnabledRootView(MainActivity.this);
            }
        };
    }

    @Override
    protected String getMainComponentName() {
        // Matches getPageName, which loadJsBundleSuccess compares loaded bundle names against;
        // both return MainEntry.
        return "MainEntry";
    }

    @Override
    public String getPageName() {
        return "MainEntry";
    }


    /**
     * 双击退出程序
     */
    private void doubleTapExitApp() {
        // A second press inside the armed window runs normal back handling and then exits; a first
        // press only arms the window. Example: presses at 0 ms and 2,000 ms exit, while presses at
        // 0 ms and 3,500 ms each just show the toast.
        if (isExitApp) {
            super.onBackPressed();
            exitApp();
        } else {
            firstPressBack();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the scan request code is handled here; other results go straight to super.
        if (requestCode == AppJumpService.REQUEST_CODE_SCAN_ONE) {
            // 扫码
            if (resultCode != Activity.RESULT_OK || data == null) {
                return;
            }
            // A cancelled or data-less result has already returned without a message; a missing
            // scan object or empty text shows a failure toast.
            HmsScan scanResult = data.getParcelableExtra("SCAN_RESULT");
            if (scanResult == null) {
                Toast.makeText(this, "扫描二维码失败", Toast.LENGTH_SHORT).show();
                return;
            }
            String url = scanResult.originalValue;
            if (TextUtils.isEmpty(url)) {
                Toast.makeText(this, "扫描二维码失败", Toast.LENGTH_SHORT).show();
                return;
            }
            // Three cases by content. A login-confirmation code forwards its loginEncryptedData
            // query value, re-encoded with Uri.encode, to the router, and an empty value does
            // nothing. Text containing the app download address shows the in-app dialog. Anything
            // else opens CaptureResultActivity with the raw text.
            if (url.contains("loginEncryptedData")) {
                Uri uri = Uri.parse(url);
                String loginEncryptedData = uri.getQueryParameter("loginEncryptedData");
                if (!TextUtils.isEmpty(loginEncryptedData)) {
                    GlobalServiceManager.getService(IAppJumpService.class).gotoRouterSystem(MainActivity.this, "demoapp://m.demoshop.example/login/confirm?loginEncryptedData=" + Uri.encode
                                            (loginEncryptedData));
                }
            } else if (url.contains(getResources().getString(R.string.app_download_uri))) {
                showInAppDialog();
            } else {
                Intent intent = new Intent(MainActivity.this, CaptureResultActivity.class);
                intent.putExtra("captureResult", url);
                startActivity(intent);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showInAppDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_in_app, null);
        final Button btnOk = contentView.findViewById(R.id.button_ok);
        SpringDiaLog log = new SpringDiaLog(this, contentView);
        // Outside taps and the built-in close button are disabled below, which leaves the OK
        // button to close the dialog.
        btnOk.setOnClickListener(v -> log.close());
        log.setUseAnimation(false)
                .setCanceledOnTouchOutside(false)
                .setShowCloseButton(false)
                .show();
    }

    /**
     * 退出App
     */
    private void exitApp() {
        // Analytics and the home cache are handled first, then the chat_core process, and the
        // current process last, since nothing after the final kill runs.
        MobclickAgent.onKillProcess(this);
        // 清空首页缓存
        HomeManager.getInstance().exitSystem();
        SystemUtils.killProcess(this, "com.prirator.xyz:chat_core");
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 提示再次返回退出
     * 按了一次延迟Runnable
     */
    private void firstPressBack() {
        // Arms the exit flag and clears it after 3,000 ms on this thread's Looper, giving a
        // three-second window for the second press.
        ToastUtil.showToast(MainActivity.this.getString(R.string.press_twice_back_app));
        isExitApp = true;
        new Handler().postDelayed(() -> isExitApp = false, 3000);
    }


    @Override
    public void invokeDefaultOnBackPressed() {
        // Reached when the JS side does not consume the back press, so back at the root starts the
        // double-press exit.
        doubleTapExitApp();
    }

    @Override
    public void onLoginStatusChanged(boolean isLogin, String loginId) {
        // With no current React context nothing is sent, including the analytics login, so a
        // change that happens before the JS runtime exists is dropped.
        ReactContext context = SysApplication.getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        if (context != null) {
            if (isLogin) {
                // The analytics id comes from the login service rather than the loginId parameter;
                // the same profile JSON is used for both login and profileSet.
                String cardId = GlobalServiceManager.getService(ILoginService.class).getLoginId();
                JSONObject userInfoJson = getSensorsAnalyticsUserInfo(GlobalServiceManager.getService(ILoginService.class).getLoginData());
                SensorsDataAPI.sharedInstance().login(cardId, userInfoJson);
                SensorsDataAPI.sharedInstance().profileSet(userInfoJson);

                context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit(USER_LOGIN_EVENT_NAME, null);
            } else {
                context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit(USER_LOGOUT_EVENT_NAME, null);
            }
        }
    }

    /**
     * Builds the analytics profile. Name, province and city are added only when non-null, while
     * Gender is always added and Age is given as whole years.
     */
    private JSONObject getSensorsAnalyticsUserInfo(LoginData loginData) {
        JSONObject jsonObject = new JSONObject();
        UserInfo userInfo = loginData.getUser();
        String gender = "女";
        Date birthDay = null;
        long millisDiff = 0;
        int age = 0;
        // Birthday text is parsed as yyyy-MM-dd; when it is absent, the date is derived from the
        // card number. A parse failure is logged and leaves birthDay null, so Age is reported as
        // 0.
        SimpleDateFormat innerDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        if (userInfo.getBirthday() != null){
            try {
                birthDay = innerDateFormat.parse(userInfo.getBirthday());
            } catch (ParseException ex) {
                Log.e("神策生日计算异常", ex.toString());
            }
        } else if (userInfo.getCardNo() != null){
            String dateOfBirth = DateUtil.getBirthDayFromID(userInfo.getCardNo());
            try {
                birthDay = innerDateFormat.parse(dateOfBirth);
            } catch (ParseException ex) {
                Log.e("神策生日计算异常", ex.toString());
            }
        }
        if (birthDay != null){
            millisDiff = System.currentTimeMillis() - birthDay.getTime();
            // Whole days are divided by 365. Example: 7,300 days gives an age of 20, and 7,299
            // days gives 19.
            long days = millisDiff / (1000 * 60 * 60 * 24);
            age = (int)(days / 365);
        }
        try {
            // Gender defaults to 女 and becomes 男 only for the code "1"; any other or missing value
            // keeps the default.
            if (userInfo.getGender() != null && userInfo.getGender().equals("1")) {
                gender = "男";
            }
            if (userInfo.getUserName() != null) {
                jsonObject.put("$name", userInfo.getUserName());
            }
            jsonObject.put("Gender", gender);
            if (userInfo.getProvince() != null) {
                jsonObject.put("$province", userInfo.getProvince());
            }
            if (userInfo.getCity() != null) {
                jsonObject.put("$city", userInfo.getCity());
            }
            jsonObject.put("Age", age);
        } catch (JSONException e) {
            Log.e("神策用户信息计算异常", e.toString());
        }
        return jsonObject;
    }

    @Override
    public void loadJsBundleSuccess(String pageName) {
        // Reacts only to the MainEntry bundle; bundles loaded for other pages are ignored.
        if (getPageName().equals(pageName)) {
            processRoute();
        }
    }
}

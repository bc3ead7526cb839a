/*
 * Runs the app's login flows and keeps the cached login state in step with the server.
 * gotoOneClickLogin sets up the QuickLogin page and prefetches the number, then passes the carrier
 * token to login; thirdLogin and thirdBind first get authorisation data from SNSLoginImpl and then
 * call login or bind. Each server call goes through one loginModeIF, and good replies are saved
 * with saveLoginInfo so getLoginId, getToken and getLoginData can read them later. The
 * isToLoginPage flag stops the one-click flow from starting twice, and isThirdBind pauses user
 * refreshes while a bind is open.
 */
package com.prirator.xyz.business.userlogin.providers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.beans.AuthInfo;
import com.prirator.xyz.baselibrary.beans.AuthLoginKey;
import com.prirator.xyz.baselibrary.beans.LoginType;
import com.prirator.xyz.baselibrary.imps.parse.JsonParseToBean;
import com.prirator.xyz.baselibrary.imps.progress.NormalProgress;
import com.prirator.xyz.baselibrary.interfaces.callback.OnAuthInfoCallBack;
import com.prirator.xyz.baselibrary.interfaces.callback.OnBindAccountCallBack;
import com.prirator.xyz.baselibrary.manager.ProgressManager;
import com.prirator.xyz.baselibrary.provideBeans.userlogin.LoginData;
import com.prirator.xyz.baselibrary.provideServices.IBuriedPointService;
import com.prirator.xyz.baselibrary.provideServices.ICustomService;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.baselibrary.provideServices.IUserService;
import com.prirator.xyz.baselibrary.utils.ActivityRegisterUtil;
import com.prirator.xyz.baselibrary.utils.SubscriptUtils;
import com.prirator.xyz.baselibrary.utils.ToastUtil;
import com.prirator.xyz.baselibrary.utils.ViewUtils;
import com.prirator.xyz.baselibrary.views.AnXinBaseDialog;
import com.prirator.xyz.business.userlogin.R;
import com.prirator.xyz.business.userlogin.activity.BindAccountActivity;
import com.prirator.xyz.business.userlogin.activity.LoginActivity;
import com.prirator.xyz.business.userlogin.activity.LoginForPhoneCodeActivity;
import com.prirator.xyz.business.userlogin.activity.OtherPhoneLoginActivity;
import com.prirator.xyz.business.userlogin.activity.PhoneAlreadyBindActivity;
import com.prirator.xyz.business.userlogin.mvp.m.BindAccountManager;
import com.prirator.xyz.business.userlogin.mvp.m.LoginManager;
import com.prirator.xyz.business.userlogin.mvp.m.bean.IRequestParams;
import com.prirator.xyz.business.userlogin.mvp.m.bean.LoginResult;
import com.prirator.xyz.business.userlogin.mvp.m.impl.LoginModeImpl;
import com.prirator.xyz.opensdk.login.SNSLoginCallback;
import com.prirator.xyz.opensdk.login.SNSLoginImpl;
import com.teldeno.xyz.function.http.basic.Response;
import com.teldeno.xyz.function.http.imps.CommonResultCallBack;
import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginService implements ILoginService {

    /**
     * The model behind every request and every stored read in this class: loginId, token and saved
     * user info all come from it. loginOut is the exception and clears stored data through a new
     * LoginModeImpl.
     */
    private LoginModeImpl loginModeIF = new LoginModeImpl();
    /**
     * Guards gotoOneClickLogin against re-entry. It is set false when the flow starts and set back
     * to true only in the two prefetch callbacks. While it is false, further calls do nothing, so
     * a prefetch that never calls back leaves the one-click page unreachable.
     */
    private boolean isToLoginPage = true;
    /**
     * Set to true by thirdBind and back to false when its authorisation fails or is cancelled,
     * when the bind's reply comes, and by thirdLogin and refreshThirdBindInfo. While it is true,
     * getLoginData(boolean, Callback) answers null without a request, and getAutoInfo shows no
     * progress dialog.
     */
    private boolean isThirdBind;

    @Override
    public void gotoLoginPage(Context context, LoginAction loginAction) {
        // The cast assumes the caller passes an Activity, and any other Context throws
        // ClassCastException here. The action is registered after the flow starts, and it is
        // registered even when the isToLoginPage guard skipped the flow.
        gotoOneClickLogin((Activity) context);
        // login() runs the action stored under the "login" key through doAction("login"), after
        // the login result is saved.
        LoginManager.getInstance().registerAction("login", loginAction);
    }

    @Override
    public void gotoLoginPage(Context context) {
        gotoOneClickLogin((Activity) context);
    }

    @Override
    public void gotoRegisterPage(Activity activity, LoginAction loginAction) {
        // Unlike gotoLoginPage, this looks the service up through GlobalServiceManager instead of
        // calling this instance directly.
        GlobalServiceManager.getService(ILoginService.class).gotoOneClickLogin(activity);
        LoginManager.getInstance().registerAction("login", loginAction);
    }

    @Override
    public LoginData getLoginData() {
        // Returns null when no user info is stored.
        LoginResult loginResult = loginModeIF.getUserInfo();
        return loginResult != null ? loginResult.getLoginData() : null;
    }

    @Override
    public void gotoBindAccountPage(Activity context, OnBindAccountCallBack onBindAccountCallBack) {
        // Passes false to the bind page. login() passes true when a third-party user without a
        // mobile number signs in.
        BindAccountActivity.gotoMe(context, false);
        // BindAccountManager keeps the callback under the "onBind" key for the bind page to use.
        BindAccountManager.getInstance().registerCallBack("onBind", onBindAccountCallBack);
    }

    @Override
    public String getLoginId() {
        return loginModeIF.getLoginId();
    }

    @Override
    public String getLoginIdEn() {
        return loginModeIF.getLoginIdEn();
    }

    @Override
    public String getToken() {
        return loginModeIF.getToken();
    }

    @Override
    public void getLoginData(boolean isRefersh, Callback callback) {
        // When the token or loginId is missing, or a bind is in progress, the callback gets null
        // at once and in the same call stack, and no request is sent. Every other path reports
        // back only after the reply plus a delay.
        if (getToken() == null || getLoginId() == null || isThirdBind) {
            callback.result(null);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("loginId", getLoginId());
        IRequestParams iRequestParams = new IRequestParams(params);
        loginModeIF.sendRequest("/api/n/user/get", iRequestParams,
                new CommonResultCallBack<LoginResult>(new JsonParseToBean<>(LoginResult.class)) {
                    @Override
                    protected void callBack(boolean success, String desc,
                            LoginResult responseTData) {
                        super.callBack(success, desc, responseTData);
                        if (responseTData != null) {
                            // Status 0 saves the reply, passing the caller's refresh flag through.
                            // Status 3 logs the user out. Any other status, or a null reply,
                            // leaves stored data as it was.
                            if (responseTData.getStatus() == 0) {
                                loginModeIF.saveLoginInfo(isRefersh, responseTData);
                            } else if (responseTData.getStatus() == 3) {
                                loginOut();
                            }
                        }
                        if (callback != null) {
                            // The callback gets a fresh read of the stored data 500 ms later, not
                            // the reply itself. After a failed request it therefore sees the old
                            // stored data, and after status 3 it sees whatever loginOut left
                            // behind. new Handler() uses the Looper of the thread that runs this
                            // callback, so that thread must have one.
                            new Handler().postDelayed(() -> callback.result(getLoginData()), 500);
                        }

                    }
                });
    }

    @Override
    public void registerLoginStatusChangedListener(LoginStatusChangedListener listener) {
        LoginManager.getInstance().registerLoginStatusChangeListener(listener);
    }

    @Override
    public void unregisterLoginStatusChangedListener(LoginStatusChangedListener listener) {
        LoginManager.getInstance().unregisterLoginStatusChangeListener(listener);
    }

    @Override
    public boolean isLogin() {
        // Only null counts as missing here, so empty strings for loginId and token still count as
        // logged in.
        return getLoginId() != null && getToken() != null;
    }

    @Override
    public void loginOut() {
        // Signs out the user and custom services and turns notification messages off. Then it
        // clears stored login data, and only after that tells LoginManager, so listeners see the
        // data already removed.
        GlobalServiceManager.getService(IUserService.class).loginOut();
        GlobalServiceManager.getService(ICustomService.class).outMaiTong();
        GlobalServiceManager.getService(ICustomService.class).setNotiMessage(false);
        new LoginModeImpl().removeLoginData();
        LoginManager.getInstance().loginOut();
    }

    @Override
    public void requestUserInfo() {
        // Does nothing when logged out. Unlike getLoginData, this needs the success flag, takes no
        // callback and always saves with refresh set to true.
        if (isLogin()) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("loginId", getLoginId());
            IRequestParams iRequestParams = new IRequestParams(params);
            loginModeIF.sendRequest("/api/n/user/get", iRequestParams,
                    new CommonResultCallBack<LoginResult>(new JsonParseToBean<>(LoginResult.class)) {
                        @Override
                        protected void callBack(boolean success, String desc,
                                LoginResult responseTData) {
                            super.callBack(success, desc, responseTData);
                            if (success && responseTData != null) {
                                if (responseTData.getStatus() == 3) {
                                    loginOut();
                                } else if (responseTData.getStatus() == 0) {
                                    // Sends a separate statistics request through the service
                                    // registry before the new info is saved. The saved loginId is
                                    // unchanged at that point, so that request still passes the
                                    // isLogin check.
                                    GlobalServiceManager.getService(ILoginService.class).recorderUserLogin();
                                    loginModeIF.saveLoginInfo(true, responseTData);
                                    // Sets the unread system message count as the badge number for
                                    // whichever activity is current.
                                    SubscriptUtils
                                            .setSubscriptNumber(ActivityRegisterUtil.getCurrentActivity(),
                                                    responseTData.getUser().getUnReadSysMsgNum());
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void recorderUserLogin() {
        // Fire-and-forget: the reply is passed to the base callback and is not inspected here.
        if (isLogin()) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("loginId", getLoginId());
            IRequestParams iRequestParams = new IRequestParams(params);
            loginModeIF.sendRequest("/api/user/loginRecord/statistics",
                    iRequestParams,
                    new CommonResultCallBack<Response>(new JsonParseToBean<>(Response.class)) {
                        @Override
                        public void callBack(boolean success, String data) {
                            super.callBack(success, data);
                        }
                    });
        }
    }

    @Override
    public void gotoAccountLogin(Context context) {
        LoginActivity.gotoMe(context);
    }

    @Override
    public void gotoOneClickLogin(final Activity context) {   //唤起秒验登录UI页面
        // Only one one-click flow can run at a time. The guard is reset in the prefetch callbacks
        // below, not when the page closes.
        if (isToLoginPage) {
            isToLoginPage = false;
            UnifyUiConfig.Builder builder = new UnifyUiConfig.Builder();
            //状态栏文字颜色深色
            builder.setStatusBarDarkColor(true);
            // A single space as the title keeps the navigation bar blank.
            builder.setNavigationTitle(" ");
            builder.setNavigationIcon("android_login_back");//设置导航栏返回按钮图标
            // The sizes and offsets below are handed to the SDK as they are. Their vertical order
            // is logo at 45 with height 80, number at 146, slogan at 191 and button at 261. The
            // two custom views added later sit at 317 dp from the top and 96 dp from the bottom.
            builder.setNavigationBackIconWidth(67);
            builder.setNavigationBackIconHeight(24);
            builder.setNavigationTitleColor(Color.parseColor("#1D2023"));
            builder.setNavigationBackgroundColor(Color.parseColor("#FFFFFF"));
            builder.setLogoIconName("ul_login_logo");
            builder.setLogoWidth(80);
            builder.setLogoHeight(80);
            builder.setLogoTopYOffset(45);
            builder.setHideLogo(false);
            builder.setMaskNumberSize(32);//设置手机号字体大小
            builder.setMaskNumberColor(Color.parseColor("#1D2023"));//设置手机号字体颜色
            builder.setMaskNumberTopYOffset(146);
            builder.setSloganSize(16);//设置支持的运营商描述文本控件字体大小
            builder.setSloganColor(Color.parseColor("#3F454B"));//设置支持的运营商描述文本控件字体颜色
            builder.setSloganTopYOffset(191);
            builder.setLoginBtnText("本机号码一键登录");
            builder.setLoginBtnTextSize(16);
            builder.setLoginBtnTextColor(Color.parseColor("#FFFFFF"));
            builder.setLoginBtnWidth(311);
            builder.setLoginBtnHeight(40);
            builder.setLoginBtnBackgroundRes("base_drawable_gradient");
            builder.setLoginBtnTopYOffset(261);
            builder.setPrivacyTextColor(Color.parseColor("#3F454B"));//设置一般文字的颜色
            builder.setPrivacyProtocolColor(Color.parseColor("#007BFF"));//设置可点击文字的颜色
            builder.setPrivacySize(12);
            builder.setPrivacyBottomYOffset(38);//设置协议文本距离控制栏底部的位置
            builder.setPrivacyMarginRight(20);
            builder.setPrivacyTextEnd("");
            // The privacy line reads the start text, then the protocol 2 and 3 links set below,
            // then an empty end text.
            builder.setPrivacyTextStart("已阅读并同意");
            //设置隐私条款前是否有选择框，默认有选择框，true为无选择框，false为有选择框
            builder.setHidePrivacyCheckBox(false);

            //设置登录界面隐私选择框是否默认勾选，默认为false
            builder.setPrivacyState(false);
            //设置隐私条款选择框方向
            builder.setCheckBoxGravity(Gravity.TOP);
            //设置隐私文本与CheckBox间距
            builder.setPrivacyMarginLeft(20);
            //设置选择框宽高
            builder.setPrivacyCheckBoxWidth(16);
            builder.setPrivacyCheckBoxHeight(16);
            //设置选择框图片
            builder.setCheckedImageName("su_clause_agree");
            builder.setUnCheckedImageName("su_clause_disagree");
            // The link texts and their targets both come from string resources, so changing a link
            // needs no code change.
            builder.setProtocol2Text(context.getString(R.string.ul_login_agreement));
            builder.setProtocol2Link(context.getString(R.string.yonghuxieyi_uri));
            builder.setProtocol3Text(context.getString(R.string.ul_login_private_policy));
            builder.setProtocol3Link(context.getString(R.string.yingsizhengce_uri));
            // Both custom views are built fresh on each call, and their click handlers hold this
            // context.
            builder.addCustomView(getOtherLoginView(context), "textView", 0, null);
            builder.addCustomView(getThirdLoginView(context), "relative", 0, null);
            QuickLogin login = QuickLogin.getInstance();
            // init has to come before setUnifyUiConfig and prefetchMobileNumber, because both use
            // the initialised instance.
            login.setDebugMode(true);
            login.init(context, "YOUR_QUICKLOGIN_BUSINESS_ID");
            login.setUnifyUiConfig(builder.build(context));
            // This progress dialog stays up until one of the prefetch callbacks dismisses it.
            ProgressManager.show(new NormalProgress(context));
            login.prefetchMobileNumber(new QuickLoginPreMobileListener() {
                @Override
                public void onGetMobileNumberSuccess(String data, String data2) {
                    // The guard is reset as soon as the number is known, before onePass opens the
                    // authorisation page.
                    ProgressManager.dismiss();
                    isToLoginPage = true;
                    login.onePass(new QuickLoginTokenListener() {
                        @Override
                        public void onGetTokenSuccess(String data, String data2) {
                            GlobalServiceManager.getService(IBuriedPointService.class)
                                    .logEvent("app_013", null, "本机号码一键登录", null);
                            // The token pair goes to the server as authLoginCode and
                            // authLoginState. login shows its own progress dialog for SIM logins
                            // and passes no callback, so the outcome reaches callers only through
                            // the registered "login" action.
                            HashMap<String, Object> params = new HashMap<>(4);
                            params.put("authLoginCode", data);
                            params.put("authLoginState", data2);
                            login(context, AuthLoginKey.LOGIN_TYPE_SIM_APP, params, null);
                        }

                        @Override
                        public void onGetTokenError(String data, String data2) {
                            // The token error path logs the same event as success, then falls back
                            // to the phone-code login page.
                            GlobalServiceManager.getService(IBuriedPointService.class)
                                    .logEvent("app_013", null, "本机号码一键登录", null);
                            LoginForPhoneCodeActivity.gotoMe(context);
                            ProgressManager.dismiss();
                        }
                    });
                }

                @Override
                public void onGetMobileNumberError(String data, String data2) {
                    // When no number can be prefetched, the guard is reset and the user goes to
                    // the phone-code login page instead.
                    isToLoginPage = true;
                    LoginForPhoneCodeActivity.gotoMe(context);
                    ProgressManager.dismiss();
                }
            });
        }
    }

    @Override
    public void thirdLogin(Activity context, LoginType type) {  //唤起第三方授权登录
        // Starting a login clears any bind flag that was left set, so getLoginData works again.
        isThirdBind = false;
        final SNSLoginImpl snsLogin = new SNSLoginImpl();
        snsLogin.login(context, type, new SNSLoginCallback() {
            @Override
            public void onSuccess(LoginType type, HashMap<String, Object> data) {
                // Only alipay, weixin and qq are mapped. Any other type leaves the key null when
                // it reaches login().
                AuthLoginKey authLoginKey = null;
                if (type == LoginType.alipay) {
                    authLoginKey = AuthLoginKey.LOGIN_TYPE_ALIPAY_APP;
                } else if (type == LoginType.weixin) {
                    authLoginKey = AuthLoginKey.LOGIN_TYPE_WEIXIN_APP;
                } else if (type == LoginType.qq) {
                    authLoginKey = AuthLoginKey.LOGIN_TYPE_QQ_APP;
                }
                // Passes the SDK's data map as the request params. login() adds loginConfigKey to
                // this same map.
                login(context, authLoginKey, data, null);
            }

            @Override
            public void onFail(String reason) {
                Toast.makeText(context, reason, Toast.LENGTH_SHORT).show();
                // thirdLogin shows no progress dialog itself, so this dismisses whatever dialog
                // ProgressManager currently holds.
                ProgressManager.dismiss();
            }

            @Override
            public void onCancel() {
                Toast.makeText(context, "取消登录", Toast.LENGTH_SHORT).show();
                ProgressManager.dismiss();
            }
        });
    }

    @Override
    public void login(Activity context, AuthLoginKey authLoginKey, HashMap<String, Object> params, Callback callback
    ) {
        // Writes into the caller's map, so params and authLoginKey must be non-null. Reusing a map
        // carries the key over into later requests.
        params.put("loginConfigKey", authLoginKey.getKey()); //登录方式
        IRequestParams iRequestParams = new IRequestParams(params);
        if (authLoginKey == AuthLoginKey.LOGIN_TYPE_ACOUNT_APP ||
                authLoginKey == AuthLoginKey.LOGIN_TYPE_MOBILE_VERIFY_CODE_APP ||
                authLoginKey == AuthLoginKey.LOGIN_TYPE_MANDATORY_APP || authLoginKey == AuthLoginKey.LOGIN_TYPE_SIM_APP) {
            // A progress dialog shows only for account, verify-code, mandatory and SIM logins.
            // The response callback dismisses on every response whether or not one was shown.
            ProgressManager.show(new NormalProgress(context));
        }
        loginModeIF.sendRequestPost("/api/n/general/login",
                iRequestParams,
                new CommonResultCallBack<LoginResult>(new JsonParseToBean<>(LoginResult.class)) {
                    @Override
                    protected void callBack(boolean success, String desc,
                            LoginResult responseTData) {
                        super.callBack(success, desc, responseTData);
                        // Dismisses on every reply, so it also closes a dialog that this call did
                        // not show.
                        ProgressManager.dismiss();
                        //跟踪用户登录数据
                        JSONObject properties = new JSONObject();
                        if (success) {
                            // A third-party account that still needs binding goes to the bind page
                            // with the server's token and returns early. Nothing is saved, the
                            // "login" action does not run, the callback is not called and no
                            // LoginResult event is tracked.
                            if ("1".equals(responseTData.getNeedThirdBind()) && responseTData.getThirdUserBindToken() != null) {
                                BindAccountActivity.gotoMeWithBindToken(context, true, responseTData.getThirdUserBindToken());
                                return;
                            }
                            // The order is to record the method, save the reply and then run the
                            // "login" action, so the action reads the new login data.
                            setLastLogin(context, authLoginKey);   //记录登录方式
                            loginModeIF.saveLoginInfo(true, responseTData);
                            LoginManager.getInstance().doAction("login");
                            if (authLoginKey == AuthLoginKey.LOGIN_TYPE_ALIPAY_APP ||
                                    authLoginKey == AuthLoginKey.LOGIN_TYPE_WEIXIN_APP ||
                                    authLoginKey == AuthLoginKey.LOGIN_TYPE_QQ_APP) {
                                // After a third-party login with mobileStatus 0 and
                                // loginSuccessType "1", the bind page opens with true. The login
                                // still counts as done: it is already saved, the action has run
                                // and the callback below is still called.
                                if (responseTData.getUser().getMobileStatus() == 0
                                        && responseTData.getUser().getLoginSuccessType().equals("1")) {
                                    //未绑定手机号的第三方登录
                                    BindAccountActivity.gotoMe(context, true);
                                }
                            }

                            if (callback != null) {
                                callback.result(responseTData.getLoginData());
                            }
                            // Closes the QuickLogin page after every successful login, whichever
                            // method was used.
                            QuickLogin.getInstance().quitActivity();
                            //跟踪用户登录数据
                            try {
                                properties.put("is_success", true);
                                properties.put("platform_type", "android");
                                properties.put("login_id", responseTData.getUser().getLoginId());
                                properties.put("login_method", getLoginType(authLoginKey));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // On failure, the server's message is shown in a dialog on the current
                            // activity. The callback is not called and nothing is saved.
                            AnXinBaseDialog dialog = new AnXinBaseDialog(ActivityRegisterUtil.getCurrentActivity());
                            dialog.setMessageContent(desc)
                                    .setButtonTwoText("知道了")
                                    .setButtonTwoCallBack((view) -> dialog.hidden()).show();
                            //跟踪用户登录数据
                            try {
                                properties.put("is_success", false);
                                properties.put("platform_type", "android");
                                properties.put("login_method", getLoginType(authLoginKey));
                                properties.put("fail_reason", desc);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Tracked on both branches; only the bind-needed early return skips it.
                        // Example: a failed WeChat login sends is_success false, login_method "微信"
                        // and the server's description.
                        SensorsDataAPI.sharedInstance().track("LoginResult", properties);
                    }
                });
    }

    @Override
    public void getAutoInfo(Context context, AuthLoginKey authLoginKey, OnAuthInfoCallBack callBack) {  //获取授权信息
        // Unlike login, a new map is built here, so the caller's data is not changed.
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("loginConfigKey", authLoginKey.getKey()); //登录方式
        IRequestParams iRequestParams = new IRequestParams(params);
        // While thirdBind is running, the bind flow shows no progress dialog here.
        if (!isThirdBind) {
            ProgressManager.show(new NormalProgress(context));
        }
        loginModeIF.sendRequest("/api/login/application/auth/info",
                iRequestParams,
                new CommonResultCallBack<Response>(new JsonParseToBean<>(Response.class)) {
                    @Override
                    public void callBack(boolean success, String data) {
                        super.callBack(success, data);
                        AuthInfo bean = new AuthInfo();
                        // The raw body is parsed again with fastjson. The null checks below cover
                        // a body that parses to nothing and a reply with no data object.
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(data);
                        if (jsonObject != null && jsonObject.getJSONObject("data") != null) {
                            com.alibaba.fastjson.JSONObject authData = jsonObject.getJSONObject("data");
                            com.alibaba.fastjson.JSONObject authJson = authData.getJSONObject("authInfo");
                            if (authJson != null) {
                                // appId, authUrl and state are read from data.authInfo. Missing
                                // fields become null in the bean and do not cause a failure.
                                bean.setAppId(authJson.getString("appId"));
                                bean.setAuthUrl(authJson.getString("authUrl"));
                                bean.setState(authJson.getString("state"));
                                // On success the progress shown before the request stays up, so the
                                // receiver of onSucess has to dismiss it. On either failure path
                                // the caller's callback is never called; only a toast is shown.
                                callBack.onSucess(bean);
                            } else {
                                ToastUtil.showToast(context, "获取授权信息失败");
                                ProgressManager.dismiss();
                            }
                        } else {
                            ToastUtil.showToast(context, "获取授权信息失败");
                            ProgressManager.dismiss();
                        }
                    }
                });
    }

    @Override
    public void thirdBind(Activity context, AuthLoginKey authLoginKey, OnBindAccountCallBack callBack) {  //第三方绑定
        // The bind's reply, an unbind (through refreshThirdBindInfo), a failed or cancelled
        // authorisation, or a later thirdLogin resets this flag.
        isThirdBind = true;
        // Only QQ, WeChat and Alipay keys are mapped. Any other key passes a null type to
        // snsLogin.bind.
        LoginType type = null;
        if (authLoginKey == AuthLoginKey.LOGIN_TYPE_QQ_APP) {
            type = LoginType.qq;
        } else if (authLoginKey == AuthLoginKey.LOGIN_TYPE_WEIXIN_APP) {
            type = LoginType.weixin;
        } else if (authLoginKey == AuthLoginKey.LOGIN_TYPE_ALIPAY_APP) {
            type = LoginType.alipay;
        }

        final SNSLoginImpl snsLogin = new SNSLoginImpl();
        snsLogin.bind(context, type, new SNSLoginCallback() {
            @Override
            public void onSuccess(LoginType type, HashMap<String, Object> params) {
                // The authorisation data from the SDK becomes the bind request's params, and bind
                // adds its own keys to that map.
                bind(context, authLoginKey, params, callBack);
            }

            @Override
            public void onFail(String reason) {
                // A failed or cancelled authorisation clears the flag and reports a failure,
                // without sending a request.
                isThirdBind = false;
                callBack.callback(false, "绑定失败");
            }

            @Override
            public void onCancel() {
                isThirdBind = false;
                callBack.callback(false, "取消绑定");
            }
        });
    }

    @Override
    public void bind(Activity context, AuthLoginKey authLoginKey, HashMap<String, Object> params, OnBindAccountCallBack callBack) {
        // Adds bindConfigKey and the current loginId to the caller's map, so params must be
        // non-null.
        params.put("bindConfigKey", authLoginKey.getKey()); //绑定方式
        params.put("loginId", loginModeIF.getLoginId());
        IRequestParams iRequestParams = new IRequestParams(params);
        // Only the verify-code bind shows progress. The response callback dismisses on every response.
        if (authLoginKey == AuthLoginKey.LOGIN_TYPE_MOBILE_VERIFY_CODE_APP) {
            ProgressManager.show(new NormalProgress(context));
        }
        loginModeIF.sendRequestPost("/api/general/binding",
                iRequestParams,
                new CommonResultCallBack<Response>(new JsonParseToBean<>(Response.class)) {
                    @Override
                    public void callBack(boolean success, String data) {
                        super.callBack(success, data);
                        // The dialog is dismissed and the bind flag cleared on every reply, before
                        // parsing, so no parse outcome can leave either one set.
                        ProgressManager.dismiss();
                        isThirdBind = false;
                        String bindedLoginName = "";
                        String bindedUserHeadUrl = "";
                        String errorMsg = "";
                        // An empty body fails at once. Because the flag was already cleared, the
                        // early return does not leave it set.
                        if (TextUtils.isEmpty(data)) {
                            callBack.callback(false, "绑定失败");
                            return;
                        }
                        try {
                            // A reply without a data object throws a NullPointerException here,
                            // which the catch below reports as a failed bind. errorMsg is read
                            // from the top level of the body, not from data.
                            com.alibaba.fastjson.JSONObject dataJson = com.alibaba.fastjson.JSONObject.parseObject(data).getJSONObject("data");
                            com.alibaba.fastjson.JSONObject jsonObject = dataJson.getJSONObject("bindStatus");
                            errorMsg = com.alibaba.fastjson.JSONObject.parseObject(data).getString("errorMsg");
                            if (jsonObject != null) {
                                // Only the string "1" counts as success. The cached user is marked
                                // as bound first, and then the caller is told.
                                if ("1".equals(jsonObject.getString("bindSuccess"))) {
                                    refreshThirdBindInfo(authLoginKey, true);
                                    callBack.callback(true, "绑定成功");
                                } else if (jsonObject.getString("bindedLoginName") != null && authLoginKey == AuthLoginKey.LOGIN_TYPE_MOBILE_VERIFY_CODE_APP) {
                                    bindedLoginName = jsonObject.getString("bindedLoginName");
                                    bindedUserHeadUrl = jsonObject.getString("bindedUserHeadUrl");
                                    if (!TextUtils.isEmpty(bindedLoginName) && !TextUtils.isEmpty(bindedUserHeadUrl)) {
                                        PhoneAlreadyBindActivity.gotoMe(context, bindedLoginName, bindedUserHeadUrl);
                                    }
                                } else {
                                    // The failure callback fires only when the errorMsg key is
                                    // present. An empty message falls back to "绑定失败", and a
                                    // missing key gives no callback at all.
                                    if (errorMsg != null) {
                                        callBack.callback(false, TextUtils.isEmpty(errorMsg) ? "绑定失败" : errorMsg);
                                    }
                                }
                            } else {
                                if (errorMsg != null) {
                                    callBack.callback(false, TextUtils.isEmpty(errorMsg) ? "绑定失败" : errorMsg);
                                }
                            }
                        } catch (Exception e) {
                            // Parse errors, and any exception thrown inside the branches above,
                            // all end up as the plain "绑定失败" message.
                            Log.e("绑定接口调用失败", e.toString());
                            callBack.callback(false, "绑定失败");
                        }
                    }
                });
    }

    @Override
    public void unBind(Activity context, AuthLoginKey authLoginKey, OnBindAccountCallBack callBack) {  //解绑
        HashMap<String, Object> params = new HashMap<>(4);
        // Only loginId and bindConfigKey are sent, because unlinking needs no authorisation data.
        params.put("loginId", loginModeIF.getLoginId());
        params.put("bindConfigKey", authLoginKey.getKey());
        IRequestParams iRequestParams = new IRequestParams(params);
        loginModeIF.sendRequest("/api/general/unbind",
                iRequestParams,
                new CommonResultCallBack<Response>(new JsonParseToBean<>(Response.class)) {
                    @Override
                    public void callBack(boolean success, String data) {
                        super.callBack(success, data);
                        try {
                            com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(data);
                            com.alibaba.fastjson.JSONObject dataJson = json.getJSONObject("data");
                            com.alibaba.fastjson.JSONObject jsonObject = dataJson.getJSONObject("bindStatus");
                            if (json != null && jsonObject != null) {
                                // Success means the server returned unbindThirdBindId. If
                                // bindStatus comes back without it, callBack is not called. A null
                                // body or data object throws before the bindStatus check and is reported
                                // through the catch.
                                if (jsonObject != null && jsonObject.getString("unbindThirdBindId") != null) {
                                    refreshThirdBindInfo(authLoginKey, false);
                                    callBack.callback(true, "取消解绑成功");
                                }
                            } else {
                                // Reached when the data object has no bindStatus, and reported as
                                // a failure.
                                callBack.callback(false, "取消解绑失败");
                            }
                        } catch (Exception e) {
                            Log.e("解绑接口调用异常", e.toString());
                            // Also catches a body that parses to null, or one that has no data
                            // object.
                            callBack.callback(false, "取消解绑失败");
                        }

                    }
                });
    }

    /**
     * Changes one bind flag in the saved user info and saves it again without calling the server.
     * Example: a WeChat bind sets wechat to 1 and an unbind sets it to 0. A verify-code key sets
     * mobileStatus instead, and any other key saves the info unchanged. Saved info must exist,
     * because the user object is read without a null check.
     */
    private void refreshThirdBindInfo(AuthLoginKey authLoginKey, boolean bound) {
        LoginResult loginResult = loginModeIF.getUserInfo();
        if (authLoginKey == AuthLoginKey.LOGIN_TYPE_QQ_APP) {
            loginResult.getUser().getThirdBindStatus().setQq(bound ? 1 : 0);
        } else if (authLoginKey == AuthLoginKey.LOGIN_TYPE_WEIXIN_APP) {
            loginResult.getUser().getThirdBindStatus().setWechat(bound ? 1 : 0);
        } else if (authLoginKey == AuthLoginKey.LOGIN_TYPE_ALIPAY_APP) {
            loginResult.getUser().getThirdBindStatus().setAlipay(bound ? 1 : 0);
        } else if (authLoginKey == AuthLoginKey.LOGIN_TYPE_MOBILE_VERIFY_CODE_APP) {
            loginResult.getUser().setMobileStatus(bound ? 1 : 0);
        }
        // Saves with refresh set to false, while the login paths pass true after a fresh login.
        loginModeIF.saveLoginInfo(false, loginResult);
        isThirdBind = false;
    }

    //------------第三方登录页面UI设置---------
    private View getOtherLoginView(Activity context) {  //添加授权其他登录方式
        // Inflated without a parent, so the layout params below decide where it sits once the SDK
        // adds it.
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.ul_view_login_other, null);
        TextView otherLoginTv = view.findViewById(R.id.other_login);
        otherLoginTv.setOnClickListener((view1) -> {
            GlobalServiceManager.getService(IBuriedPointService.class).logEvent("app_014", null, "其他手机号登录", null);
            // Closes the current activity before starting OtherPhoneLoginActivity, so the new page
            // does not stack on top of it.
            ActivityRegisterUtil.getCurrentActivity().finish();
            OtherPhoneLoginActivity.gotoMe(context);
        });
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // For ALIGN_PARENT_TOP the second argument only has to be non-zero, so this just pins the
        // view to the parent's top, and the margin does the rest.
        textParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.CENTER_HORIZONTAL);
        // 317 dp is converted to pixels, which puts this row below the SDK's button at offset 261.
        textParams.topMargin = ViewUtils.dip2px(context, 317);
        view.setLayoutParams(textParams);
        return view;
    }

    private View getThirdLoginView(Activity context) {  //创建第三方授权登录
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.ul_view_login_method, null);
        TextView last_login_tv_account = view.findViewById(R.id.login_tag_account);
        TextView last_login_tv_wechat = view.findViewById(R.id.login_tag_wechat);
        TextView last_login_tv_qq = view.findViewById(R.id.login_tag_qq);
        LinearLayout login_layout_account = view.findViewById(R.id.login_layout_account);
        LinearLayout login_layout_wechat = view.findViewById(R.id.login_layout_wechat);
        LinearLayout login_layout_qq = view.findViewById(R.id.login_layout_qq);

        //隐藏支付宝，QQ登录
        LinearLayout login_layout_alipay_wrap = view.findViewById(R.id.login_layout_alipay_wrap);
        // Alipay and QQ are hidden, which leaves only the account and WeChat entries in view. The
        // QQ click handler below stays attached to a hidden view.
        login_layout_alipay_wrap.setVisibility(View.GONE);

        LinearLayout login_layout_qq_wrap = view.findViewById(R.id.login_layout_qq_wrap);
        login_layout_qq_wrap.setVisibility(View.GONE);

        // Reads the value setLastLogin wrote. An empty or removed value shows no tag, and so does
        // any value other than "0", "2" and "3".
        String lastLogin = PreferenceManager.getDefaultSharedPreferences(context).getString("LastLogin", "");
        if (!TextUtils.isEmpty(lastLogin)) {
            switch (lastLogin) {
                case "0":
                    last_login_tv_account.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    last_login_tv_wechat.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    last_login_tv_qq.setVisibility(View.VISIBLE);
                    break;
            }
        }
        login_layout_account.setOnClickListener(view1 -> {
            //上报埋点
            GlobalServiceManager.getService(IBuriedPointService.class).logEvent("app_015", null, "账号登录", null);
            // Like the other-phone entry, this finishes the current activity before opening the
            // account login page.
            ActivityRegisterUtil.getCurrentActivity().finish();
            LoginActivity.gotoMe(context);
        });
        login_layout_wechat.setOnClickListener(view1 -> {
            //上报埋点
            GlobalServiceManager.getService(IBuriedPointService.class).logEvent("app_016", null, "微信登录", null);
            // Starts the SDK login straight from the one-click page. The page closes only after a
            // successful login, through quitActivity.
            thirdLogin(context, LoginType.weixin);
        });
        login_layout_qq.setOnClickListener(view1 -> {
            //上报埋点
            GlobalServiceManager.getService(IBuriedPointService.class).logEvent("app_017", null, "QQ登录", null);
            thirdLogin(context, LoginType.qq);
        });

        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // For ALIGN_PARENT_BOTTOM the second argument only has to be non-zero, so the row is
        // pinned to the bottom and lifted by 96 dp.
        textParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.CENTER_VERTICAL);
        textParams.bottomMargin = ViewUtils.dip2px(context, 96);
        view.setLayoutParams(textParams);
        return view;
    }

    private void setLastLogin(Context context, AuthLoginKey authLoginKey) {  //记录最近一次的登录方式
        // Stores the LoginType value that matches the key. SIM, verify-code and mandatory logins
        // remove the entry, so no tag shows on the next visit. apply() writes in the background,
        // and the in-memory value updates at once.
        if (authLoginKey == AuthLoginKey.LOGIN_TYPE_ACOUNT_APP) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("LastLogin", LoginType.account.get()).apply();
        } else if (authLoginKey == AuthLoginKey.LOGIN_TYPE_QQ_APP) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("LastLogin", LoginType.qq.get()).apply();
        } else if (authLoginKey == AuthLoginKey.LOGIN_TYPE_WEIXIN_APP) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("LastLogin", LoginType.weixin.get()).apply();
        } else if (authLoginKey == AuthLoginKey.LOGIN_TYPE_ALIPAY_APP) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("LastLogin", LoginType.alipay.get()).apply();
        } else {
            PreferenceManager.getDefaultSharedPreferences(context).edit().remove("LastLogin").apply();
        }
    }

    //------------第三方登录页面UI设置---------

    private String getLoginType(AuthLoginKey authLoginKey) {
        // Labels the login method for the LoginResult event. Mandatory and verify-code logins
        // share one label, and any other key gives an empty string.
        String loginType = "";
        if (authLoginKey == AuthLoginKey.LOGIN_TYPE_ACOUNT_APP) {
            loginType = "账号密码";
        } else if (authLoginKey == AuthLoginKey.LOGIN_TYPE_ALIPAY_APP) {
            loginType = "支付宝";
        } else if (authLoginKey == AuthLoginKey.LOGIN_TYPE_WEIXIN_APP) {
            loginType = "微信";
        } else if (authLoginKey == AuthLoginKey.LOGIN_TYPE_QQ_APP) {
            loginType = "QQ";
        } else if (authLoginKey == AuthLoginKey.LOGIN_TYPE_SIM_APP) {
            loginType = "本机号码一键登录";
        } else if (authLoginKey == AuthLoginKey.LOGIN_TYPE_MANDATORY_APP || authLoginKey == AuthLoginKey.LOGIN_TYPE_MOBILE_VERIFY_CODE_APP) {
            loginType = "验证码登录";
        }
        return loginType;
    }
}

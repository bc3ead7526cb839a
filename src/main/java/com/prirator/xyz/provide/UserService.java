/*
 * Serves user and session data to other modules by reading the login state from ILoginService, and
 * carries out the side effects of logging in and out. loginSuccess parses the login reply, stores
 * the token and user in app-wide holders, notifies analytics and React Native, saves the token to
 * default shared preferences and writes web cookies. loginOut clears these again. The getters look
 * up ILoginService on every call and fall back to false or '--' when no user is loaded. The class
 * keeps no fields; everything it changes lives in static holders, the application object,
 * preferences and the cookie store.
 */
package com.prirator.xyz.provide;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.beans.Constant;
import com.prirator.xyz.baselibrary.provideBeans.userlogin.LoginData;
import com.prirator.xyz.baselibrary.provideServices.IAppService;
import com.prirator.xyz.baselibrary.provideServices.IBuriedPointService;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.baselibrary.provideServices.IUserService;
import com.prirator.xyz.baselibrary.utils.ActivityRegisterUtil;
import com.prirator.xyz.baselibrary.utils.SubscriptUtils;
import com.prirator.xyz.business.userlogin.mvp.m.LoginManager;
import com.prirator.xyz.database.account.Account;
import com.prirator.xyz.manager.SYSUserManagerImp;
import com.prirator.xyz.manager.SysApplication;
import com.prirator.xyz.model.network.response.UserLoginResp;
import com.prirator.xyz.model.user.User;
import com.prirator.xyz.ui.general.activity.WebViewActivity;
import com.tencent.smtt.sdk.CookieManager;

public class UserService implements IUserService {

    @Override
    public boolean isLogin() {
        // Each of these getters looks up ILoginService afresh and returns its answer unchanged.
        return GlobalServiceManager.getService(ILoginService.class).isLogin();
    }

    @Override
    public String getToken() {
        return GlobalServiceManager.getService(ILoginService.class).getToken();
    }

    @Override
    public String getLoginId() {
        return GlobalServiceManager.getService(ILoginService.class).getLoginId();
    }

    @Override
    public String getLoginIdEn() {
        return GlobalServiceManager.getService(ILoginService.class).getLoginIdEn();
    }

    @Override
    public boolean isBindMobile() {
        LoginData loginData = GlobalServiceManager.getService(ILoginService.class).getLoginData();
        if (loginData != null && loginData.getUser() != null) {
            // String.valueOf lets the check work whatever type getMobileStatus returns: a status
            // of 1 becomes "1" and counts as bound, and any other value does not.
            return "1".equals(String.valueOf(loginData.getUser().getMobileStatus()));
        } else {
            return false;
        }
    }

    @Override
    public String getMobile() {
        String mMobile;
        LoginData loginData = GlobalServiceManager.getService(ILoginService.class).getLoginData();
        if (loginData != null && loginData.getUser() != null) {
            mMobile = loginData.getUser().getMobile();
        } else {
            // '--' is returned in place of a number when no user is loaded.
            mMobile = "--";
        }
        return mMobile;
    }

    @Override
    public String getPoint() {
        String mPoint;
        LoginData loginData = GlobalServiceManager.getService(ILoginService.class).getLoginData();
        if (loginData != null && loginData.getUser() != null) {
            mPoint = String.valueOf(loginData.getUser().getUsablePoints());
        } else {
            mPoint = "--";
        }
        return mPoint;
    }

    @Override
    public void loginSuccess(boolean isNeedNotify, String data) {
        // If fastjson parses the body to null, the whole method does nothing.
        UserLoginResp loginResp = JSON.parseObject(data, UserLoginResp.class);
        if (loginResp != null) {
            // After 800 ms on the main thread, the activity in front at that moment, not at login
            // time, gets the token pushed into its page through a setCookie JavaScript call if it
            // is a WebViewActivity.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                Activity activity = ActivityRegisterUtil.getCurrentActivity();
                if (activity instanceof WebViewActivity) {
                    WebViewActivity webViewActivity = (WebViewActivity) activity;
                    webViewActivity.getWebView().loadUrl("javascript:setCookie('govern','" + loginResp.getToken() + "')");
                }
            }, 800);
            // Everything below needs a user in the reply; a reply with no user only triggers the
            // delayed WebView call above.
            User user = loginResp.getUser();
            if (user != null) {
                if (isNeedNotify) {
                    LoginManager.getInstance().notifyLoginSuccess(user.getLoginId());
                }
                // This flag is set true here and false in loginOut.
                Constant.IS_ACCOUNT_ERROR = true;
                User.setOverallToken(loginResp.getToken());
                Account account = new Account();
                account.loginid = user.getLoginId();
                // logintime is the current epoch time in milliseconds as text, for example
                // "1700000000000".
                account.logintime = String.valueOf(System.currentTimeMillis());
                SysApplication.getInstance().account = account;
                SYSUserManagerImp.setUser(user);
                GlobalServiceManager.getService(IBuriedPointService.class).login(user.getLoginId());

                // The raw body is parsed a second time so that React Native receives the "user"
                // field as its JSON text rather than as the User bean.
                JSONObject json = JSONObject.parseObject(data);
                final ReactApplication reactApplication = (ReactApplication) GlobalServiceManager.getService(IAppService.class).getAppContext();
                ReactContext reactContext = reactApplication.getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
                // No event is sent while the React Native context does not exist yet.
                if (null != reactContext) {
                    reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("userInfoLoadedNotify", json.getString("user"));
                }
                // The token is saved under the "govern" key that loginOut overwrites, using the
                // current activity as the context.
                PreferenceManager.getDefaultSharedPreferences(ActivityRegisterUtil.getCurrentActivity()).edit().putString("govern", loginResp.getToken()).apply();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    addCookieAsync(user.getLoginIdEn(), loginResp.getToken());
                }
            }
        }
    }

    /**
     * Writes loginIdEn under one cookie name and the token under two, all for the same host and
     * domain, on an AsyncTask background thread, then flushes the store.
     */
    private void addCookieAsync(final String loginIdEn, final String token) {
        android.os.AsyncTask<Object, Void, Object> asyncTask = new android.os.AsyncTask<Object, Void, Object>() {
            @Override
            protected Object doInBackground(Object[] params) {
                com.tencent.smtt.sdk.CookieManager cookieManager = com.tencent.smtt.sdk.CookieManager.getInstance();
                if (null != cookieManager) {
                    cookieManager.setCookie("https://m.insurer.example", String.format("%s=%s", "INSAPPL", loginIdEn) + "; Domain=.insurer.example;");
                    cookieManager.setCookie("https://m.insurer.example", String.format("%s=%s", "INSAPPT", token) + "; Domain=.insurer.example;");
                    cookieManager.setCookie("https://m.insurer.example", String.format("%s=%s", "govern", token) + "; Domain=.insurer.example;");
                    cookieManager.flush();
                }
                return null;
            }
        };
        asyncTask.execute();
    }

    /**
     * Removes all persistent and session cookies on the calling thread with no completion
     * callbacks, then flushes the store.
     */
    private void clearCookies() {
        com.tencent.smtt.sdk.CookieManager cookieManager = com.tencent.smtt.sdk.CookieManager.getInstance();
        if (null != cookieManager) {
            cookieManager.removeAllCookies(null);
            cookieManager.removeSessionCookies(null);
            cookieManager.flush();
        }
    }

    @Override
    public void loginOut() {
        // An exception thrown by any step ends the method in the empty catch block, so the steps
        // after it do not run.
        try {
            // The logout notice reads the current user's login id before cleanUserMsg clears the
            // user data.
            LoginManager.getInstance().notifyLogoutSuccess(SysApplication.getInstance().getCurrentUser().getLoginId());
            GlobalServiceManager.getService(IBuriedPointService.class).logout();
            Constant.IS_ACCOUNT_ERROR = false;
            SYSUserManagerImp.cleanUserMsg();
            SysApplication.getInstance().getCurrentUser().setUserHead(null);
            SubscriptUtils.setSubscriptNumber(SysApplication.getInstance(), 0);
            final ReactApplication reactApplication = (ReactApplication) GlobalServiceManager.getService(IAppService.class).getAppContext();
            ReactContext reactContext = reactApplication.getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
            if (null != reactContext) {
                // React Native listeners get a removal event with a null payload.
                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("userInfoRemoveNotify", null);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                clearCookies();
            }
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(SysApplication.getInstance()).edit();
            // The stored token under "govern" is overwritten rather than removed.
            editor.putString("govern", "").apply();
        } catch (Exception e) {

        }
    }
}

/*
 * Declares the login contract: page-opening calls for login, registration, one-click login and
 * binding, plus login and bind calls that take an AuthLoginKey and a parameter map. It also has
 * state queries such as isLogin, getLoginId and getToken, and a registry for login-status
 * listeners. Apart from the state queries and getLoginData(), results come back through the nested
 * Callback or LoginAction interfaces or OnBindAccountCallBack rather than return values.
 */
package com.prirator.xyz.baselibrary.provideServices;

import android.app.Activity;
import android.content.Context;

import com.prirator.xyz.baselibrary.IService;
import com.prirator.xyz.baselibrary.beans.AuthLoginKey;
import com.prirator.xyz.baselibrary.beans.LoginType;
import com.prirator.xyz.baselibrary.interfaces.callback.OnAuthInfoCallBack;
import com.prirator.xyz.baselibrary.interfaces.callback.OnBindAccountCallBack;
import com.prirator.xyz.baselibrary.provideBeans.userlogin.LoginData;

import java.util.HashMap;

public interface ILoginService extends IService {

    public static interface CallbackJson {
        public void result(String json);
    }

    /**
     * No-argument success hook passed to gotoRegisterPage and to the two-argument gotoLoginPage.
     */
    public interface LoginAction {

        public void loginSuccess();
    }

    /**
     * Carries a LoginData result; login and the callback form of getLoginData take it.
     */
    public static interface Callback {
        public void result(LoginData loginData);
    }

    /**
     * gotoAccountLogin and both gotoLoginPage overloads accept any Context, while gotoRegisterPage
     * and gotoOneClickLogin require an Activity.
     */
    public void gotoAccountLogin(Context context);

    public void gotoRegisterPage(Activity context, LoginAction action);

    public void gotoLoginPage(Context context);

    /**
     * @param context 目前context必须为MainTabActivity, 否则会有奇怪的问题
     * @param action
     */
    public void gotoLoginPage(Context context, LoginAction action);

    public void gotoOneClickLogin(Activity context);

    /**
     * 登陆方法
     *
     * @param context  需要获取登陆的activity
     * @param authInfo
     * @param params
     * @param callback
     */
    public void login(Activity context, AuthLoginKey authInfo, HashMap<String, Object> params, Callback callback);

    /**
     * 至绑定三方登陆帐号
     *
     * @param context
     * @param callBack
     */
    public void gotoBindAccountPage(Activity context, OnBindAccountCallBack callBack);

    /**
     * 是否已经登陆
     *
     * @return
     */
    public boolean isLogin();

    /**
     * 获取登陆帐号
     *
     * @return
     */
    public String getLoginId();

    public String getLoginIdEn();

    /**
     * 获取auth
     *
     * @return
     */
    public String getToken();

    /**
     * Returns LoginData directly; the overload below instead hands it to Callback and takes an
     * isAsyn flag.
     */
    public LoginData getLoginData();

    public void getLoginData(boolean isAsyn, Callback callback);

    /**
     * 登出
     */
    public void loginOut();

    /**
     * 获得其他登陆方式的认证信息
     *
     * @param context
     * @param autoLoginKey
     * @param onAuthInfoCallBack
     */
    public void getAutoInfo(Context context, AuthLoginKey autoLoginKey, OnAuthInfoCallBack onAuthInfoCallBack);

    /**
     * 第三方登陆
     *
     * @param activity
     * @param loginType
     */
    public void thirdLogin(Activity activity, LoginType loginType);

    /**
     * 第三方绑定
     *
     * @param activity
     * @param loginType
     */
    public void thirdBind(Activity activity, AuthLoginKey loginType, OnBindAccountCallBack callBack);

    /**
     * 第三解绑
     *
     * @param activity
     * @param loginType
     */
    public void unBind(Activity activity, AuthLoginKey loginType, OnBindAccountCallBack callBack);

    /**
     * Same parameters as login, but it reports through OnBindAccountCallBack instead of Callback.
     */
    public void bind(Activity context, AuthLoginKey authInfo, HashMap<String, Object> params, OnBindAccountCallBack callback);

    public void recorderUserLogin();

    /**
     * 注册一个监听器用于监听登录状态的变化<br/>
     * 注意：监听器不能引用Activity或者Fragment里面的对象，不然容易引起内存泄漏导致OOM
     *
     * @param loginStatusChangedListener
     */
    public void registerLoginStatusChangedListener(LoginStatusChangedListener loginStatusChangedListener);

    /**
     * 移除监听器
     *
     * @param loginStatusChangedListener
     */
    public void unregisterLoginStatusChangedListener(LoginStatusChangedListener loginStatusChangedListener);

    public void requestUserInfo();

    /**
     * Receives true with the loginId on login and false on logout. Register and unregister take
     * the same instance, so keep the reference used to register in order to remove it later.
     */
    public static interface LoginStatusChangedListener {
        /**
         * 监听登录或者退出动作
         *
         * @param loginStatus true:登录, false:退出
         * @param loginId     loginId
         */
        void onLoginStatusChanged(boolean loginStatus, String loginId);
    }
}

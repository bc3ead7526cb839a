/*
 * Keeps the current user on the shared application object, refreshes it from the server, and wires
 * local broadcast receivers to login, logout and user-info events. The network refresh flows from
 * requestNetFreshUser, which sends a request keyed by the current login id, to userGetResponse,
 * which checks the reply, to setUser, which replaces the user and records its login id. A listener
 * added when the class is loaded caches the login id in ACache at system exit, so getLocalLoginId
 * can read it on the next start. Receivers attached through register are removed when their
 * BaseActivity finishes, or otherwise at system exit.
 */
package com.prirator.xyz.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.prirator.xyz.baselibrary.common.XyzLogger;
import com.prirator.xyz.baselibrary.utils.encryption.CryptoUtils;
import com.prirator.xyz.baselibrary.utils.ACache;
import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.model.network.request.UserGetReq;
import com.prirator.xyz.model.network.response.UserGetResp;
import com.prirator.xyz.model.user.User;
import com.prirator.xyz.ui.main.BaseActivity;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.util.XYZUtils;

/**
 * 对于用户的一些操作，目前还是暂时依赖于app对象。
 */
@Deprecated
public class SYSUserManagerImp {
    private static final String SAVE_LOGINID_KEY = "localLoginId";
    private static final String TAG = "SYSUserManagerImp";
    /**
     * Captured once at class load; every method reads and writes the user through this same
     * instance.
     */
    private static SysApplication app = SysApplication.getInstance();

    static {
        // Added once, when the class is first initialised, so the exit-time save depends on this
        // class having been touched before exit.
        HomeManager.addOnExitSystemListener(() -> {
            // 在app退出时，如果是登陆状态，需要将自身的用户loginId进行缓存，以作为下次启动时的用户获取信息
            if (isLogin()) {
                ACache.get(app).put(SAVE_LOGINID_KEY, getUserLoginId());
            }
        });
    }

    public static User getUser() {
        return app.getCurrentUser();
    }

    /**
     * 将从服务器响应的用户登陆账号，本地储存
     *
     * @param loginId 从服务器获取到的 loginId
     */
    private static void setUserLoginId(String loginId) {
        app.setUserLoginId(loginId);
    }

    /**
     * 获取本地存储的用户登陆账号
     *
     * @return 空字符串:没有保存用户的loginId; 反之，返回用户的loginId
     */
    public static String getLocalLoginId() {
        return ACache.get(app).getAsString(SAVE_LOGINID_KEY, "");
    }

    public static String getUserLoginId() {
        return getUser().getLoginId();
    }

    public static String getUserLoginIdEn() {
        // Returns an empty string instead of encrypting when there is no user or
        // StringUtils.isNull rejects the login id.
        if (getUser() == null || StringUtils.isNull(getUserLoginId())) {
            return "";
        }
        return CryptoUtils.encrypt(getUserLoginId());
    }

    public static boolean isLogin() {
        User user = getUser();
        // A user object whose login id fails StringUtils.isNull still counts as logged out.
        return user != null && !StringUtils.isNull(user.getLoginId());
    }

    /**
     * 设置user对象
     *
     * @param user
     */
    public static  void setUser(User user) {
        // 如果应用处于后台，则不作任何处理
        if (XYZUtils.isApplicationBroughtToBackground()) {
            return;
        }
        // 如果当前用户为null，则不处理
        if (user == null) {
            return;
        }
        // The user is replaced even when the new one has no usable login id; in that case the
        // recorded login id keeps its previous value.
        app.replaceUser(user);
        if (user != null && !StringUtils.isNull(user.getLoginId())) {
            setUserLoginId(user.getLoginId());
        }
    }

    public static void cleanUserMsg() {
        app.cleanUserMsg();
        //清空本地的OverallToken
        User.setOverallToken(null);
    }

    public static void requestNetFreshUser() {
        // With no current user or a null or empty login id, no request is sent and nothing
        // changes.
        if (app.getCurrentUser() != null && app.getCurrentUser().getLoginId() != null && !app.getCurrentUser().getLoginId().equals("")) {
            UserGetReq req = new UserGetReq();
            req.setLoginId(app.getCurrentUser().getLoginId());
            req.onRequest(UserGetResp.class, response -> userGetResponse(response));
        }
    }

    private static void userGetResponse(Response response) {
        // 判断响应类型和验证合法性
        if (!(response instanceof UserGetResp && response.validate())) {
            return;
        }
        setUser(((UserGetResp) response).getUser());
    }

    /**
     * 注册一个用户登陆成功的Receiver
     *
     * @param context
     * @param userLoginInReceiver
     */
    public static void registerUserLoginIn(Context context, BroadcastReceiver userLoginInReceiver) {
        register(context, userLoginInReceiver, "cn.mivaro.action.UserLogin");
    }

    /**
     * 注册一个用户信息加载完成的Receiver
     *
     * @param context
     * @param userInfoChangeReceiver
     */
    public static void registerUserInfoChange(Context context, BroadcastReceiver userInfoChangeReceiver){
        register(context, userInfoChangeReceiver, "cn.mivaro.action.UserInfoLoaded");
    }

    public static void registerUserLoginOut(Context context, BroadcastReceiver userLoginOutReceiver) {
        register(context, userLoginOutReceiver, "cn.mivaro.action.UserLogout");
    }

    private static void register(Context context, BroadcastReceiver receiver, String action) {
        if (context == null || receiver == null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        try {
            // Removing the receiver first stops a repeated registration from stacking, but it
            // clears every filter of that receiver, so registering one receiver for login and then
            // for logout leaves it listening only for logout.
            unregister(context, receiver);
        } catch (IllegalArgumentException e) {
            XyzLogger.e(TAG, "取消注册Receiver出错", e);
        } catch (Exception e) {
            XyzLogger.e(TAG, "监听用户状态的Receiver", e);
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);

        // Cleanup follows the activity's lifetime; any other context, such as the application,
        // stays registered until system exit.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).addOnFinishListener(() -> unregister(context, receiver));
        } else {
            HomeManager.addOnExitSystemListener(() -> unregister(context, receiver));
        }
    }

    // 取消注册Receiver
    private static void unregister(Context context, BroadcastReceiver receiver) {
        if (context == null || receiver == null) {
            return;
        }
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        } catch (Exception e) {

        }
    }
}

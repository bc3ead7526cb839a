/*
 * Implements the app-level service hooks. The version check posts the installed version, stores a
 * good answer in default preferences and opens the update reminder for an outdated app. Token and
 * account failures log the user out and show a dialog, guarded by the shared static flags in
 * Constant. Umeng push, area loading and third-party settings are started from here on the
 * application context.
 */
package com.prirator.xyz.provide;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.beans.Constant;
import com.prirator.xyz.baselibrary.provideServices.IAppService;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.external.version.Util;
import com.prirator.xyz.external.version.VersionChecker;
import com.prirator.xyz.manager.AreaManager;
import com.prirator.xyz.manager.SysApplication;
import com.prirator.xyz.network.configuration.Api;
import com.prirator.xyz.ui.main.AppUpdateRemindActivity;
import com.prirator.xyz.ui.main.BaseActivity;
import com.prirator.xyz.ui.main.manager.ExtraAppSettingManager;
import com.prirator.xyz.umeng.UmengModule;
import com.prirator.xyz.util.DeBugRun;
import com.prirator.xyz.util.XYZUtils;
import com.teldeno.xyz.function.http.RequestUtil;
import com.teldeno.xyz.function.http.imps.CommonRequest;
import com.umeng.message.PushAgent;

import java.util.Map;

/**
 * App-wide hooks: version checks, the answers to an invalid token or a paused or faulty account,
 * the start-up work and the Umeng set-up.
 */
public class AppService implements IAppService {

    /**
     * The version-remind answer is kept under this key; AppUpdateRemindActivity and React Native
     * read it from there.
     */
    private static final String APP_VERSION_KEY = "AppVersion";

    @Override
    public void checkUpdate(Activity activity) {
        // VersionChecker ties its listener to the activity's finish, so it needs a BaseActivity.
        if (activity instanceof BaseActivity) {
            new VersionChecker((BaseActivity) activity).checkVersion();
        }
    }

    @Override
    public void versionCheck(Context context) {
        // Posts versionNo, the installed version, to the version-check endpoint; the callback gets
        // a success flag and the raw response text.
        RequestUtil.post(new CommonRequest(Api.API_APP_VERSION_CHECK,
                param -> param.put("versionNo", Util.getAppVersion(context))), (success, result) -> {
            if (!success || TextUtils.isEmpty(result)) {
                // 检查更新失败时，不再提示升级
                Constant.IS_UPDATE_TIP = false;
                return;
            }
            JSONObject json = JSON.parseObject(result);
            // getIntValue gives 0 when ret is missing, so only a present non-zero ret is handled
            // like a failed request.
            if (json.getIntValue("ret") != 0) {
                Constant.IS_UPDATE_TIP = false;
                return;
            }
            // Stored before the lastVersion test, so every successful check replaces the saved
            // answer, even when no reminder follows.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(APP_VERSION_KEY, result).apply();
            // Only a version that is not the latest one is reminded.
            if (Boolean.FALSE.equals(json.getBoolean("lastVersion"))) {
                // Only an explicit false opens the reminder; true, or a missing lastVersion
                // (getBoolean gives null), shows nothing.
                Intent intent = new Intent(context, AppUpdateRemindActivity.class);
                if (!(context instanceof Activity)) {
                    // Starting an activity from a non-activity context, such as the application,
                    // needs a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        });
    }

    @Override
    public Map<String, String> getAddressCodeFromStr(String address) {
        return XYZUtils.getAddressCodeFromStr(address);
    }

    @Override
    public void tokenInvalid(Context context) {
        // 弹一次token失效：同一时机有多个请求失效时只处理第一个，重新登录后LoginActivity恢复
        if (!Constant.IS_TOKEN_VALID) {
            return;
        }
        // Cleared before logging out, so further invalid-token calls return early until the flag
        // is set back to true.
        Constant.IS_TOKEN_VALID = false;
        GlobalServiceManager.getService(ILoginService.class).loginOut();
        showReLoginDialog(context, "登录已失效，请重新登录");
    }

    @Override
    public void accountPause(Context context) {
        // Unlike the token and account-error paths, there is no once-only guard here: every call
        // logs out and shows a dialog whose button only closes it.
        GlobalServiceManager.getService(ILoginService.class).loginOut();
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("您的账号已被暂停使用，如有疑问请联系客服")
                .setPositiveButton("确定", null)
                .show();
    }

    @Override
    public void accountError(Context context) {
        // IS_ACCOUNT_ERROR is set at login and cleared at logout, so only a logged-in user is
        // answered, once.
        if (!Constant.IS_ACCOUNT_ERROR) {
            return;
        }
        GlobalServiceManager.getService(ILoginService.class).loginOut();
        showReLoginDialog(context, "账号异常，请重新登录");
    }

    private void showReLoginDialog(Context context, String message) {
        // Not cancelable, so the user must choose re-login, which opens the login page through
        // ILoginService, or cancel, which only closes the dialog. The dialog is built on the given
        // context, so it needs an activity window.
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("重新登录", (dialog, which) -> GlobalServiceManager.getService(ILoginService.class).gotoLoginPage(context))
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void initUmeng() {
        Context context = getAppContext();
        // The app key, channel and message secret are read by XYZUtils.getAppMetaData under the
        // keys given, from the application context.
        UmengModule umengModule = new UmengModule(context,
                XYZUtils.getAppMetaData(context, "UMENG_APPKEY"),
                XYZUtils.getAppMetaData(context, "UMENG_CHANNEL"),
                XYZUtils.getAppMetaData(context, "UMENG_MESSAGE_SECRET"));
        PushAgent pushAgent = umengModule.regiterUmengPush();
        ExtraAppSettingManager settingManager = ExtraAppSettingManager.from();
        // regiterUmengPush answers null when the push SDK fails to start.
        if (pushAgent != null) {
            settingManager.registerUmengPush(pushAgent);
        }
        // The alias step runs even when push start-up gave null.
        settingManager.registerAddUmengPushAlias();
    }

    @Override
    public void initThirdParty() {
        ExtraAppSettingManager.from().initOverAllAppSetingInfo();
    }

    @Override
    public void startAppInit() {
        // Same area load as AreaManagerService.requestArea.
        AreaManager.getInstance().syncLoadArea();
    }

    @Override
    public void checkVersion(Context context, String message) {
        // An update link of the app (xyz://update) asks for the same check as the server does.
        versionCheck(context);
    }

    @Override
    public void setHost(String host) {
        DeBugRun.setAPIHost(host);
    }

    @Override
    public Context getAppContext() {
        return SysApplication.getInstance();
    }
}

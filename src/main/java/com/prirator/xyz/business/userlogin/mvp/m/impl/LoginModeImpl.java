/*
 * Keeps the signed-in account. On a background task, saveLoginInfo puts the login reply into
 * LoginManager, caches it as JSON, and stores loginId and token AES-encrypted under their own
 * keys. getUserInfo returns the LoginManager copy first and only falls back to parsing the cached
 * JSON. getLoginId and getToken decrypt their entries with the same key, and removeLoginData
 * clears all three cache entries.
 */
package com.prirator.xyz.business.userlogin.mvp.m.impl;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.beans.LoginType;
import com.prirator.xyz.baselibrary.common.XyzLogger;
import com.prirator.xyz.baselibrary.provideServices.IAppService;
import com.prirator.xyz.baselibrary.provideServices.IUserService;
import com.prirator.xyz.baselibrary.utils.EnCodeUtils;
import com.prirator.xyz.business.userlogin.mvp.m.LoginManager;
import com.prirator.xyz.business.userlogin.mvp.m.LoginModeIF;
import com.prirator.xyz.business.userlogin.mvp.m.bean.LoginResult;
import com.prirator.xyz.opensdk.login.SNSLoginCallback;
import com.prirator.xyz.opensdk.login.SNSLoginImpl;

/**
* description :数据层，处理和账户相关的本地缓存，并将账户相关信息返回给业务层等调用者
*/
public class LoginModeImpl extends NetRequestMode implements LoginModeIF {
    private static final String TAG = "LoginModeImpl";
    // 加解密相关信息
    private static final String AES_KEY = "AES_KEY_PLACEHOLDER";

    @Override
    public void saveLoginInfo(final boolean isNoticRefersh, final LoginResult loginResult) {

        // Runs off the calling thread, so getUserInfo or getToken called right after saveLoginInfo
        // may still see the earlier values.
        AsyncTask asyncTask = new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                try {
                    LoginManager.getInstance().setLoginResult(loginResult);
                    // The same JSON text is cached here and passed to loginSuccess below, so
                    // listeners get exactly what getUserInfo later parses.
                    String loginResultStr = JSON.toJSON(loginResult).toString();
                    saveStringData(getAPPContext(), "userInfo", loginResultStr);
                    // loginId and token are written only when present, so a reply without them
                    // leaves any earlier encrypted values in place.
                    if (loginResult.getUser() != null && loginResult.getUser().getLoginId() != null) {
                        String loginId = loginResult.getUser().getLoginId();
                        String loginId_en = EnCodeUtils.aesEncrypt(loginId, AES_KEY);
                        saveStringData(getAPPContext(), "loginId", loginId_en);
                    }
                    if (loginResult.getToken() != null) {
                        String token = loginResult.getToken();
                        String token_en = EnCodeUtils.aesEncrypt(token, AES_KEY);
                        saveStringData(getAPPContext(), "token", token_en);
                    }

                    //登录成功通知
                    GlobalServiceManager.getService(IUserService.class).loginSuccess(isNoticRefersh,loginResultStr);
                } catch (Exception e) {
                    // Any exception, including one from a null loginResult, ends the task here and
                    // skips the writes and the notification that had not yet run.
                    XyzLogger.e(TAG,"\u83b7\u53d6loginId\u65f6\u53ef\u80fd\u7a7a\u6307\u9488\u5f02\u5e38 ", e);
                }
                return null;
            }
        };
        asyncTask.execute();
    }

    @Override
    public LoginResult getUserInfo() {
        LoginResult loginResult = LoginManager.getInstance().getLoginResult();
        if(loginResult!=null){
            return loginResult;
        }else{
            // Cache fallback: the parsed object is put back into LoginManager so later calls skip
            // parsing.
            String loginResultStr = getStringData(getAPPContext(),"userInfo");
            if(loginResultStr!=null){
                LoginResult incacheInfo = JSON.parseObject(loginResultStr,LoginResult.class);
                LoginManager.getInstance().setLoginResult(incacheInfo);
                return incacheInfo;
            }else{
                return null;
            }
        }
    }

    @Override
    public String getLoginId() {
        String loginId_en = getStringData(getAPPContext(), "loginId");
        if (loginId_en == null) {
            return null;
        } else {
            return EnCodeUtils.aesDencrypt(loginId_en, AES_KEY);
        }
    }

    @Override
    public String getLoginIdEn() {
        LoginResult loginResult = getUserInfo();
        if(loginResult == null) return null;

        // Reads the user through the LoginData copy rather than directly from the reply.
        return loginResult.getLoginData().getUser().getLoginIdEn();
    }

    private Context getAPPContext(){
        return GlobalServiceManager.getService(IAppService.class).getAppContext();
    }

    @Override
    public String getToken() {
        String token_en = getStringData(getAPPContext(), "token");
        if (token_en == null) {
            return null;
        } else {
            return EnCodeUtils.aesDencrypt(token_en, AES_KEY);
        }
    }

    @Override
    public void SNSLogin(Context context, LoginType snsType, SNSLoginCallback callback) {
        SNSLoginImpl snsLogin = new SNSLoginImpl();
        snsLogin.login(context, snsType, callback);
    }

    /**
     * Clears the three entries saveLoginInfo writes; the LoginManager copy is not touched here, so
     * getUserInfo can still return it.
     */
    public void removeLoginData(){
        clearData(getAPPContext(), "loginId");
        clearData(getAPPContext(), "token");
        clearData(getAPPContext(), "userInfo");
    }

}

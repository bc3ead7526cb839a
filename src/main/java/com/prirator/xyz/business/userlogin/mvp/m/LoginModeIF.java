/*
 * Contract for saving and reading the logged-in user's result, its id in two forms (getLoginId,
 * getLoginIdEn) and token, and for starting a third-party login of a LoginType that reports
 * through SNSLoginCallback.
 */
package com.prirator.xyz.business.userlogin.mvp.m;

import android.content.Context;

import com.prirator.xyz.baselibrary.beans.LoginType;
import com.prirator.xyz.business.userlogin.mvp.m.bean.LoginResult;
import com.prirator.xyz.opensdk.login.SNSLoginCallback;

public interface LoginModeIF {
    void saveLoginInfo(boolean isHold,LoginResult userInfo);

	String getLoginId();

	String getLoginIdEn();

    String getToken();

    LoginResult getUserInfo();

	void SNSLogin(Context context, LoginType snsType, SNSLoginCallback loginCallback);
}

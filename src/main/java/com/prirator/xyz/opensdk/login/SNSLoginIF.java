/*
 * Entry points that start a third-party login or account binding and report the outcome through an
 * SNSLoginCallback.
 */
package com.prirator.xyz.opensdk.login;

import android.content.Context;

import com.prirator.xyz.baselibrary.beans.LoginType;

public interface SNSLoginIF {

    void login(Context context, LoginType loginType, SNSLoginCallback callback);

    void bind(Context context, LoginType loginType, SNSLoginCallback callback);

}

/*
 * Caller-facing login result: success with login type and auth map, failure message, or cancel.
 */
package com.prirator.xyz.opensdk.login;

import com.prirator.xyz.baselibrary.beans.LoginType;

import java.util.HashMap;

public interface SNSLoginCallback {

    void onSuccess(LoginType loginType, HashMap<String, Object> authInfo);

    void onFail(String errorMsg);

    void onCancel();
}

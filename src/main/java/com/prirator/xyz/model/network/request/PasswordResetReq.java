/*
 * Resets a password from a mobile number, the SMS code and the new password, and sends no login
 * id.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

/**
 * 用短信验证码重置密码
 */
public class PasswordResetReq extends Request {

    private static final long serialVersionUID = 1L;

    private String mobile;

    private String mobileCode;

    private String newPassword;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMobileCode(String mobileCode) {
        this.mobileCode = mobileCode;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    @Override
    public String getApi() {
        return Api.API_USER_PASSWORD_RESET;
    }

    @Override
    protected void buildRequestParams(Params params) {
        // All three values go out as plain strings as set. The new password is not transformed
        // here, and it is in the map that Request passes to the signer.
        params.put("mobile", mobile);
        params.put("mobileCode", mobileCode);
        params.put("newPassword", newPassword);
    }
}

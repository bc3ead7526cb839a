/*
 * Binds a phone number to an account: the caller sets the login id, the number and the
 * verification code, and buildRequestParams forwards all three to the bind endpoint.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

/**
 * @Description: 绑定手机号
 */
public class MobileBindReq extends Request {

    private static final long serialVersionUID = 1L;

    /**
     * 登录ID
     */
    private String loginId;

    /**
     * 电话号
     */
    private String mobile;

    /**
     * 验证码
     */
    private String mobileCode;

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMobileCode(String mobileCode) {
        this.mobileCode = mobileCode;
    }

    @Override
    protected void buildRequestParams(Params p) {
        // All three values come from setters, none from SYSUserManagerImp, so each must be set
        // before the request is built or it goes to put as null.
        p.put("loginId", loginId);
        p.put("mobile", mobile);
        p.put("mobileCode", mobileCode);
    }

    @Override
    public String getApi() {
        return Api.API_USER_MOBILE_BIND;
    }

}

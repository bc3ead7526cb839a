/*
 * Completes the account's real-name information, sending eight caller-set strings: the login id,
 * login name and password, member name, gender, mail, mobile and the mobile verification code.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

/**
 * 保险信息完善（实名信息）
 */
public class UserAccountPerfectReq extends Request {

    private static final long serialVersionUID = 1L;

    private String loginId;

    private String loginName;

    private String loginPwd;

    private String memberName;

    private String gender;

    private String mail;

    private String mobile;

    private String mobileCode;

    @Override
    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMobileCode(String mobileCode) {
        this.mobileCode = mobileCode;
    }

    @Override
    public String getApi() {
        return Api.API_USER_ACCOUNT_PERFECT;
    }

    @Override
    protected void buildRequestParams(Params params) {
        // Every field is put even if never set. The password and code go out as given, and all
        // eight values are in the map passed to the signer.
        params.put("loginId", loginId);
        params.put("loginName", loginName);
        params.put("loginPwd", loginPwd);
        params.put("memberName", memberName);
        params.put("gender", gender);
        params.put("mail", mail);
        params.put("mobile", mobile);
        params.put("mobileCode", mobileCode);
    }
}

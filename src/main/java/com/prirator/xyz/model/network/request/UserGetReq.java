/*
 * Fetches a user's profile, by default for the logged-in user, and stores the result in
 * SYSUserManagerImp when it belongs to the user still logged in.
 */
package com.prirator.xyz.model.network.request;

import android.text.TextUtils;

import com.prirator.xyz.manager.SYSUserManagerImp;
import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.model.network.response.UserGetResp;
import com.prirator.xyz.network.configuration.Api;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation;

@BaseAnnotation.isPostRequest
public class UserGetReq extends Request {

    /**
     * 带着登录id去获取资料
     */
    public UserGetReq() {

    }

    /**
     * 取其他人的资料
     */
    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    /**
     * Initialised when the object is created, so it holds the login id of that moment; a later
     * login change does not update it.
     */
    private String loginId = SYSUserManagerImp.getUserLoginId();

    @Override
    public String getLoginId() {
        return loginId;
    }

    @Override
    protected void buildRequestParams(Params params) {
        params.put("loginId", loginId);
    }

    @Override
    public String getApi() {
        return Api.API_USER_GET;
    }

    private static final long serialVersionUID = 1L;

    /**
     * A UserGetResp replaces the stored user only when it was fetched for the logged-in loginId. The
     * method always returns false.
     */
    @Override
    protected boolean onIntercept(Response response) {
        // If the login id changed after the request was created, the comparison fails and the
        // stored user is kept; TextUtils.equals also treats two nulls as equal.
        if (response instanceof UserGetResp
                && TextUtils.equals(loginId, SYSUserManagerImp.getUserLoginId())) {
            SYSUserManagerImp.setUser(((UserGetResp) response).getUser());
        }
        return false;
    }
}

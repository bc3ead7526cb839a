/*
 * Sends the caller-set login ID and plan ID as "loginId" and "planId" to the add-favorite-plan
 * endpoint, which its annotation marks as a POST request.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation;

/**
 * 收藏一个方案
 */
@BaseAnnotation.isPostRequest
public class CollectionAddReq extends Request {
    
    private static final long serialVersionUID = 1L;
    private String loginId;//	String	登录ID	String	Y
    private String planId;//	long	方案ID	String	Y
    
    public CollectionAddReq() {}
    
    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }
    
    public void setPlanId(String planId) {
        this.planId = planId;
    }
    
    /**
     * Both values go out as set; a field whose setter was never called is still null when it is
     * put.
     */
    @Override
    protected void buildRequestParams(Params params) {
        params.put("loginId", loginId);
        params.put("planId", planId);
    }
    
    @Override
    public String getApi() {
        return Api.API_USER_FAVORITE_PLAN_ADD;
    }
}

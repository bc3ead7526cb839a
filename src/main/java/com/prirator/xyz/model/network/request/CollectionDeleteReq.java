/*
 * Sends the caller-set login ID and plan ID as "loginId" and "planId" to the delete-favorite-plan
 * endpoint; unlike the add request, it carries no POST annotation.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

/**
 * 取消收藏方案
 */
public class CollectionDeleteReq extends Request {
    
    private static final long serialVersionUID = 1L;
    private String loginId;//	String	登录ID	String	Y
    private String planId;//	long	方案ID	String	Y
    
    public CollectionDeleteReq() {}
    
    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }
    
    public void setPlanId(String planId) {
        this.planId = planId;
    }
    
    /**
     * Uses the same two keys as the add request, so the two requests differ only in endpoint and
     * annotation.
     */
    @Override
    protected void buildRequestParams(Params params) {
        params.put("loginId", loginId);
        params.put("planId", planId);
    }
    
    @Override
    public String getApi() {
        return Api.API_USER_FAVORITE_PLAN_DELETE;
    }
}

/*
 * Pages through claim records filtered by claimsApplyStatus. Every value, the login id included,
 * comes from the caller's setters rather than from the login service.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

/**
 * 按状态分页查询理赔记录
 */
public class ClaimsrecordSearchReq extends Request {

    private static final long serialVersionUID = 1L;

    private String loginId;

    private String pageNo;

    private String pageSize;

    private String claimsApplyStatus;

    /**
     * Overrides the inherited lookup, so getLoginId returns whatever setLoginId stored, or null if
     * it was never called.
     */
    @Override
    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setClaimsApplyStatus(String claimsApplyStatus) {
        this.claimsApplyStatus = claimsApplyStatus;
    }

    @Override
    public String getApi() {
        return Api.API_REVISIONCLAIMS_CLAIMSRECORD_SEARCH;
    }

    @Override
    protected void buildRequestParams(Params params) {
        params.put("loginId", loginId);
        // Page number and size are Strings here, so they go out exactly as the caller formatted
        // them.
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("claimsApplyStatus", claimsApplyStatus);
    }
}

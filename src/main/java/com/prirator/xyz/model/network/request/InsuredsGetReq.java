/*
 * Fetches one page of the user's saved insured people. The caller sets the login id, page number
 * and page size as strings, and buildRequestParams forwards all three unchanged to the endpoint
 * given by getApi.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

/**
 * @Description: 获取被保人集合
 */
public class InsuredsGetReq extends Request {

    private static final long serialVersionUID = 1L;

    /**
     * 登录ID
     */
    private String loginId;

    /**
     * 页码
     */
    private String pageNo;

    /**
     * 每页数量
     */
    private String pageSize;

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    protected void buildRequestParams(Params p) {
        // The login id here is whatever the caller set, not read from SYSUserManagerImp; an unset
        // value goes to put as null.
        p.put("loginId", loginId);
        p.put("pageNo", pageNo);
        p.put("pageSize", pageSize);

    }

    @Override
    public String getApi() {
        return Api.API_USER_FAVORITE_INSUREDS_GET;
    }

}

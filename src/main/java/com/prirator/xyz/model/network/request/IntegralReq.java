/*
 * Requests one page of the user's points records, sending the login id from ILoginService with an
 * int page number and page size.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

/**
 * 分页查询积分明细
 */
public class IntegralReq extends Request {

    private static final long serialVersionUID = 1L;

    private int pageNo;

    private int pageSize;

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public String getApi() {
        return Api.API_USER_POINT_LIST;
    }

    @Override
    protected void buildRequestParams(Params params) {
        params.put("loginId", GlobalServiceManager.getService(ILoginService.class).getLoginId());
        // Both ints stay 0 if their setters are not called, and they are put as Integer objects
        // that Params.put passes on to RequestParams.
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
    }
}

/*
 * Pages through claimable policies by occurrence time, sending the login id from the login service
 * together with occurTime, pageNo and pageSize.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

/**
 * 按出险时间分页查询可理赔的保单
 */
public class ClaimspolicySearchReq extends Request {

    private static final long serialVersionUID = 1L;

    private String occurTime;

    private int pageNo;

    private int pageSize;

    public void setOccurTime(String occurTime) {
        this.occurTime = occurTime;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public String getApi() {
        return Api.API_REVISIONCLAIMS_CLAIMSPOLICY_SEARCH;
    }

    @Override
    protected void buildRequestParams(Params params) {
        // The login id is looked up from ILoginService each time the parameters are built, not
        // through the inherited getLoginId. pageNo and pageSize are ints and stay 0 when never
        // set.
        params.put("loginId", GlobalServiceManager.getService(ILoginService.class).getLoginId());
        params.put("occurTime", occurTime);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
    }
}

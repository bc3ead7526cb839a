/*
 * Asks the income endpoint for the current user's earnings, taking the login ID from
 * SYSUserManagerImp when the params are built rather than from a setter.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.manager.SYSUserManagerImp;
import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

/**
 * 查询经纪人的收益接口
 */

public class FinanceIncomeGetReq extends Request{

    public FinanceIncomeGetReq(){}

    @Override
    protected void buildRequestParams(Params params) {
        // SYSUserManagerImp.getUser() must return a user at this point, or the chained getLoginId
        // call throws NullPointerException.
        params.put("loginId", SYSUserManagerImp.getUser().getLoginId());
    }

    @Override
    public String getApi() {
        return Api.API_FINANCE_ICOME_GET;
    }
}

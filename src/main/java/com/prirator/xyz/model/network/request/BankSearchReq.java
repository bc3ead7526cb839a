/*
 * Points at the bank search endpoint and adds no parameters of its own, since buildRequestParams
 * is empty.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

/*--------------------查询所有银行卡的api接口-------------------*/
public class BankSearchReq extends Request {
    @Override
    public String getApi() {
        return Api.API_REVISIONCLAIMS_BANK_SEARCH;
    }

    @Override
    protected void buildRequestParams(Params params) {

    }
}

/*
 * Queries capital flow for a phone: the caller sets the mobile number and the device IMEI, and
 * buildRequestParams forwards both as they are to the endpoint given by getApi.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

/**
 * @Description: 查询资金流量
 */
public class IsGetCapitalReq extends Request {

    private static final long serialVersionUID = 1L;

    /**
     * 手机号码
     */
    private String mobile;

    /**
     * 手机串号（IMEI）
     */
    private String mobileImei;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMobileImei(String mobileImei) {
        this.mobileImei = mobileImei;
    }

    @Override
    protected void buildRequestParams(Params p) {
        // No login id is sent; the request is keyed only by these two device values.
        p.put("mobile", mobile);
        p.put("mobileImei", mobileImei);
    }

    @Override
    public String getApi() {
        return Api.API_FINANCE_ISGETCAPITAL;
    }
}

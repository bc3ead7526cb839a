/*
 * Builds the parameters for one redeemed gift's detail: the stored redeemRecordId, plus the
 * current user's loginId read from the user service at build time.
 */
package com.prirator.xyz.business.intergralmall.request;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.IUserService;
import com.teldeno.xyz.function.http.interfaces.IBuildParam;
import com.teldeno.xyz.function.http.interfaces.IRequestParam;

/**
 *
 * 我的礼品详情
 */

public class MyGiftDetailParam implements IBuildParam {

    private String redeemRecordId;

    public MyGiftDetailParam(String redeemRecordId) {
        this.redeemRecordId = redeemRecordId;
    }

    @Override
    public void buildRequestParams(IRequestParam param) {
        param.put("redeemRecordId", redeemRecordId);
        IUserService service = GlobalServiceManager.getService(IUserService.class);
        // If no user service is registered, loginId is left out and the request carries only
        // redeemRecordId.
        if (service != null) {
            param.put("loginId", service.getLoginId());
        }
    }
}

/*
 * Uploads a policy file, sending the login id from the ILoginService registered with
 * GlobalServiceManager and a fixed type of "54". It does not call super.buildRequestParams, so
 * FileUpdateReq's own buildRequestParams is not run.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.network.configuration.Api;

/**
 * 简述：上传保单
 */

public class UploadPoilyReq extends FileUpdateReq {
    @Override
    protected void buildRequestParams(Params params) {
        params.put("loginId", GlobalServiceManager.getService(ILoginService.class).getLoginId());
        params.put("type","54");
    }

    @Override
    public String getApi() {
        return Api.API_UPLOAD_THIRD_POILY;
    }
}

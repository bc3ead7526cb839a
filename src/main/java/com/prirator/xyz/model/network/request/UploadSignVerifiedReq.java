/*
 * Uploads an image for signature verification with the login id from the ILoginService and a
 * caller-chosen type; unlike UploadCertificatesReq, it does not call super.buildRequestParams.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.network.configuration.Api;

/**
 * 简述：图片验签
 */

public class UploadSignVerifiedReq extends FileUpdateReq  {

    public int type;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void buildRequestParams(Params params) {
        params.put("loginId", GlobalServiceManager.getService(ILoginService.class).getLoginId());
        // type goes in as an int rather than a string, so this uses a put overload that takes a
        // non-String value; it is 0 unless setType was called.
        params.put("type",type);
    }

    @Override
    public String getApi() {
        return Api.API_UPLOAD_SIGN_VERIFIED;
    }
}

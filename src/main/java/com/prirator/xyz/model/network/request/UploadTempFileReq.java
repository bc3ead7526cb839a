/*
 * Uploads a temporary file, sending only the login id taken from the ILoginService registered with
 * GlobalServiceManager; FileUpdateReq's buildRequestParams is not called, so no parameters from it
 * are added here.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.network.configuration.Api;

/**
 * 简述：上传临时文件
 */

public class UploadTempFileReq extends FileUpdateReq {

    @Override
    protected void buildRequestParams(Params params) {
        params.put("loginId",GlobalServiceManager.getService(ILoginService.class).getLoginId());
    }

    @Override
    public String getApi() {
        return Api.API_UPLOAD_TEMP_FILE;
    }
}

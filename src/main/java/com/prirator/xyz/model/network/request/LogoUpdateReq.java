/*
 * Uploads the user's logo as a POST request built on FileUpdateReq. Its parameters carry the
 * current login id and a fixed logo name, and getApi points to the logo update endpoint.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.manager.SYSUserManagerImp;
import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.network.configuration.Api;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation;

/**
 * 上传LOGO
 */
@BaseAnnotation.isPostRequest
public class LogoUpdateReq extends FileUpdateReq {

    private String suffix;

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    @Override
    public String getApi() {
        return Api.API_USER_LOGO_UPDATE;
    }

    @Override
    protected void buildRequestParams(Params p) {
        p.put("loginId", SYSUserManagerImp.getUserLoginId());
        // The logo name is the constant headIcon.png on every request.
        p.put("logoName", "headIcon.png");
    }

}

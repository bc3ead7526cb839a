/*
 * Uploads an identity-document file through the shared FileUpdateReq path, adding the document
 * type, a fixed prosAndCons value of "0" and the current login id.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.manager.SYSUserManagerImp;
import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.network.configuration.Api;

/**
 * 简述：上传证件资料
 */
public class UploadCertificatesReq extends FileUpdateReq {

    private int cardType;

    //设置证件类型
    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    @Override
    protected void buildRequestParams(Params params) {
        // Called first so the parameters FileUpdateReq builds are kept and these three are added
        // after them.
        super.buildRequestParams(params);

        // cardType is 0 when setCardType was never called.
        params.put("cardType", cardType + "");
        params.put("prosAndCons", "0");
        params.put("loginId", SYSUserManagerImp.getUserLoginId());
    }

    @Override
    public String getApi() {
        return Api.API_USER_CREDENTIALS_SAVE;
    }
}

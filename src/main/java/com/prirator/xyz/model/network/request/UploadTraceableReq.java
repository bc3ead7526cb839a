/*
 * Uploads traceability data through FileUpdateReq, sending the three caller-set fields plus fixed
 * application name, device and node file name values, without calling super.buildRequestParams.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.network.configuration.Api;

/**
 * 简述：可追溯数据上传
 */

public class UploadTraceableReq extends FileUpdateReq {

    public String locusId;     //用户唯一标识
    public String locusTypeKey;    //用户关键字
    public String operTime;	//操作时间

    /**
     * Each setter returns this so calls can be chained, e.g. new
     * UploadTraceableReq().setLocusId(id).setOperTime(t); any field not set is null when put.
     */
    public UploadTraceableReq setLocusId(String locusId) {
        this.locusId = locusId;
        return this;
    }

    public UploadTraceableReq setLocusTypekey(String locusTypeKey) {
        this.locusTypeKey = locusTypeKey;
        return this;
    }

    public UploadTraceableReq setOperTime(String operTime) {
        this.operTime = operTime;
        return this;
    }

    @Override
    protected void buildRequestParams(Params params) {
        params.put("locusId",locusId);
        params.put("locusTypeKey",locusTypeKey);
        params.put("applacationName","C_XYZ_APP");
        params.put("deviceInfo","Android");
        params.put("nodeFileName","attr");
        // operTime is sent under the key operDateTimeStr, not under its own field name.
        params.put("operDateTimeStr",operTime);

    }

    @Override
    public String getApi() {
        return Api.API_TRACEABLE_UPLOAD;
    }
}

/*
 * Response to a claim-application check. validate looks only at ret being 0, so a valid response
 * can still carry result false.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.network.Response;

/**
 * 理赔申请校验的响应：result为false时已有相同的申请
 */
public class ClainsApplyCheckResp extends Response {
    private static final long serialVersionUID = 1L;

    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    @Override
    public boolean validate() {
        return getRet() == 0;
    }
}

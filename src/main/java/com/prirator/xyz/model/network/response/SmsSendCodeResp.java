/*
 * Reply to sending an SMS code. Validity depends on ret being 0, not on code, so a valid reply may
 * still carry a null code.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.network.Response;

/**
 * 发送短信验证码的响应
 */
public class SmsSendCodeResp extends Response {
    private static final long serialVersionUID = 1L;

    // 短信验证码
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public boolean validate() {
        return getRet() == 0;
    }
}

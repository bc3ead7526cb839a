/*
 * Account-activation reply. Only result 0 validates, so a failure code such as 3 returns false,
 * and an unset result also reads as 0.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.network.Response;

/**
 * 账户激活的响应：result为0时成功，2到6为各种原因的失败
 */
public class UserAccountActiveResp extends Response {
    private static final long serialVersionUID = 1L;

    private int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public boolean validate() {
        return result == 0;
    }
}

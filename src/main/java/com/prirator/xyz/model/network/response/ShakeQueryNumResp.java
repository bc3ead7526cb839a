/*
 * Reports a queried shake count; the boxed Integer stays null until set, and validate treats null
 * as a failed response.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.network.Response;

public class ShakeQueryNumResp extends Response {

    private Integer shakeNum;

    public Integer getShakeNum() {
        return shakeNum;
    }

    public void setShakeNum(Integer shakeNum) {
        this.shakeNum = shakeNum;
    }

    @Override
    public boolean validate() {
        return shakeNum != null;
    }
}

/*
 * Returns an updated shake count and validates only once setShakeNum has stored a value.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.network.Response;

public class ShakeIncreaseNumResp extends Response {
    private Integer shakeNum;

    public Integer getShakeNum() {
        return shakeNum;
    }

    /**
     * Takes a primitive, so once set the field can never go back to null.
     */
    public void setShakeNum(int shakeNum) {
        this.shakeNum = shakeNum;
    }

    @Override
    public boolean validate() {
        return shakeNum != null;
    }
}

/*
 * Reply to adding points. It has no body of its own, and it is valid only when ret is 0.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.network.Response;

/**
 * 积分添加的响应
 */
public class UserPointAddResp extends Response {
    private static final long serialVersionUID = 1L;

    @Override
    public boolean validate() {
        return getRet() == 0;
    }
}

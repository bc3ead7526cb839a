/*
 * Reply to completing insurance details. It has no body, and validity depends only on ret being 0.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.network.Response;

/**
 * 保险信息完善的响应
 */
public class UserAccountPerfectResp extends Response {
    private static final long serialVersionUID = 1L;

    @Override
    public boolean validate() {
        return getRet() == 0;
    }
}

/*
 * Password-reset reply with no body of its own. Validity rests only on the inherited ret code
 * being 0.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.network.Response;

/**
 * 重置密码的响应
 */
public class PasswordResetResp extends Response {
    private static final long serialVersionUID = 1L;

    @Override
    public boolean validate() {
        return getRet() == 0;
    }
}

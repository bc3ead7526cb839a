/*
 * Request parameter builder that writes the login id given at construction into the request under
 * the key loginId.
 */
package com.prirator.xyz.business.signmanagement.request;

import com.teldeno.xyz.function.http.interfaces.IBuildParam;
import com.teldeno.xyz.function.http.interfaces.IRequestParam;

public class LoginIdRequestParam  implements IBuildParam{
    /**
     * Fixed at construction, so every build writes the same value.
     */
    private String loginId;

    public LoginIdRequestParam(String loginId) {
        this.loginId = loginId;
    }

    @Override
    public void buildRequestParams(IRequestParam iRequestParam) {
        iRequestParam.put("loginId",loginId);
    }
}

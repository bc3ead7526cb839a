/*
 * Policy-detail reply. The policy is held as an Application object, and validation only checks
 * that it is non-null.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.model.order.Application;

/**
 * 保单详情的响应
 */
public class PolicyGetResp extends Response {
    private static final long serialVersionUID = 1L;

    private Application policy;

    public Application getPolicy() {
        return policy;
    }

    public void setPolicy(Application policy) {
        this.policy = policy;
    }

    @Override
    public boolean validate() {
        return policy != null;
    }
}

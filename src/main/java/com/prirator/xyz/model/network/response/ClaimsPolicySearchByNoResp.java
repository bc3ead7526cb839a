/*
 * Response of a policy lookup by number, with the Policy nested in Data and setters that return
 * their own object. validate() passes only when data, the policy and a non-empty policy number are
 * all present.
 */
package com.prirator.xyz.model.network.response;

import android.text.TextUtils;

import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.model.order.Policy;

public class ClaimsPolicySearchByNoResp extends Response {
    private Data data;

    public ClaimsPolicySearchByNoResp setData(Data data) {
        this.data = data;
        return this;
    }

    public Data getData() {
        return data;
    }

    @Override
    public boolean validate() {
        return data != null && data.getPolicy() != null && !TextUtils.isEmpty(data.getPolicy().getPolicyNo());
    }

    public class Data {
        private Policy policy;

        public Policy getPolicy() {
            return policy;
        }

        public Data setPolicy(Policy policy) {
            this.policy = policy;
            return this;
        }
    }
}

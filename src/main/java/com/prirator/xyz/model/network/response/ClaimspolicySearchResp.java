/*
 * Response listing the policies a claim can use, plus a total count. validate accepts it whenever
 * the policy list is present, even when empty, and does not look at ret.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.model.order.Policy;

import java.util.List;

/**
 * 理赔可选保单列表的响应
 */
public class ClaimspolicySearchResp extends Response {
    private static final long serialVersionUID = 1L;

    // 保单
    private List<Policy> policys;

    // 总数
    private int total;

    public List<Policy> getPolicys() {
        return policys;
    }

    public void setPolicys(List<Policy> policys) {
        this.policys = policys;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public boolean validate() {
        return policys != null;
    }
}

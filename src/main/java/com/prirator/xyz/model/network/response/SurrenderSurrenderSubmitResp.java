/*
 * Reply to submitting a policy-change request. It counts as valid when the returned surrenderId is
 * not flagged by StringUtils.isNull, so a reply without an id fails.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.model.network.Response;

/**
 * 提交变更保单申请的响应
 */
public class SurrenderSurrenderSubmitResp extends Response {
    private static final long serialVersionUID = 1L;

    private String surrenderId;

    public String getSurrenderId() {
        return surrenderId;
    }

    public void setSurrenderId(String surrenderId) {
        this.surrenderId = surrenderId;
    }

    @Override
    public boolean validate() {
        return !StringUtils.isNull(surrenderId);
    }
}

/*
 * Holds a list of policy-change records together with a total count. Validate requires only a
 * non-null list, so an empty list still passes.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.ui.surrender.beans.SurrenderDto;

import java.util.List;

/**
 * 变更保单列表的响应
 */
public class SurrenderListSearchResp extends Response {
    private static final long serialVersionUID = 1L;

    private List<SurrenderDto> surrenderInfoArray;

    // 总数
    private int total;

    public List<SurrenderDto> getSurrenderInfoArray() {
        return surrenderInfoArray;
    }

    public void setSurrenderInfoArray(List<SurrenderDto> surrenderInfoArray) {
        this.surrenderInfoArray = surrenderInfoArray;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public boolean validate() {
        // total is not checked, so a reply that has the list but no total still validates, with
        // total read as 0.
        return surrenderInfoArray != null;
    }
}

/*
 * Response of a footprint search. It extends Response, so the common response fields come along
 * with the page of plans and the total count.
 */
package com.prirator.xyz.manager.bean;

import com.prirator.xyz.baselibrary.provideBeans.product.PackPlanDto;
import com.teldeno.xyz.function.http.basic.Response;

import java.util.List;

/**
 * Footprint search response: one page of viewed plans and the total count.
 */
public class LikeProductBean extends Response {

    /**
     * Null until set from the response. total stays 0 when the response carries none.
     */
    private List<PackPlanDto> packPlanDtos;
    private int total;

    public List<PackPlanDto> getPackPlanDtos() {
        return packPlanDtos;
    }

    public void setPackPlanDtos(List<PackPlanDto> packPlanDtos) {
        this.packPlanDtos = packPlanDtos;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}

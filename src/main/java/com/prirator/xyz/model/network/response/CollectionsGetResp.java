/*
 * Response carrying the list of favourite products. validate checks only that ret is 0, so a valid
 * response can still have a null packPlanDtos.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.baselibrary.provideBeans.product.PackPlanDto;
import com.prirator.xyz.model.network.Response;

import java.util.List;

/**
 * 收藏产品列表的响应
 */
public class CollectionsGetResp extends Response {
    private static final long serialVersionUID = 1L;

    // 收藏的产品
    private List<PackPlanDto> packPlanDtos;

    public List<PackPlanDto> getPackPlanDtos() {
        return packPlanDtos;
    }

    public void setPackPlanDtos(List<PackPlanDto> packPlanDtos) {
        this.packPlanDtos = packPlanDtos;
    }

    @Override
    public boolean validate() {
        return getRet() == 0;
    }
}

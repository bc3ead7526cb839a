package com.prirator.xyz.provide;

import com.alibaba.fastjson.JSON;
import com.prirator.xyz.baselibrary.interfaces.IBrowseHistory;
import com.prirator.xyz.baselibrary.provideBeans.product.PackPlanDto;
import com.prirator.xyz.baselibrary.provideServices.IFootprintService;
import com.prirator.xyz.manager.BrowseHistory;

import java.util.List;

/**
 * Footprints are the plans the user viewed, kept on the device by BrowseHistory.
 */
public class FootprintService implements IFootprintService {

    @Override
    public List<PackPlanDto> getFootprint() {
        return BrowseHistory.getInstance().getBrowseRecords();
    }

    /**
     * Callers pass the viewed plan as JSON text.
     */
    @Override
    public void addFootprint(String planJson) {
        PackPlanDto packPlanDto = JSON.parseObject(planJson, PackPlanDto.class);
        if (packPlanDto != null) {
            BrowseHistory.getInstance().add(packPlanDto);
        }
    }

    @Override
    public void cleanFootprint(IBrowseHistory.OnCallback callback) {
        BrowseHistory.getInstance().deleteAll(callback);
    }
}

/*
 * Declares a browsing-footprint store. addFootprint takes only a product id, while getFootprint
 * returns full PackPlanDto objects, and cleanFootprint reports back through an IBrowseHistory
 * callback.
 */
package com.prirator.xyz.baselibrary.provideServices;

import com.prirator.xyz.baselibrary.IService;
import com.prirator.xyz.baselibrary.interfaces.IBrowseHistory;
import com.prirator.xyz.baselibrary.provideBeans.product.PackPlanDto;

import java.util.List;

public interface IFootprintService extends IService {
    public List<PackPlanDto> getFootprint();

    public void addFootprint(String productId);

    public void cleanFootprint(IBrowseHistory.OnCallback callback);
}

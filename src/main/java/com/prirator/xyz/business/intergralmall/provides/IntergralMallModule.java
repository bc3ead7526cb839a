/*
 * Registers the points-mall feature with the base library's module system by exposing its single
 * navigation service.
 */
package com.prirator.xyz.business.intergralmall.provides;

import com.prirator.xyz.baselibrary.IModule;
import com.prirator.xyz.baselibrary.IService;

import java.util.Collections;
import java.util.List;

/**
 * 兑换礼品module
 *
 */

public class IntergralMallModule implements IModule {

    @Override
    public List<IService> getModuleServices() {
        // The list is immutable and holds one element, and each call builds a new
        // IntergralMallService.
        return Collections.singletonList(new IntergralMallService());
    }

}

/*
 * Supplies this module's services: each call to getModuleServices returns a new list holding a new
 * ReactService and a new ReactConfigService.
 */
package com.prirator.xyz.function.rn.provider;

import com.prirator.xyz.baselibrary.IModule;
import com.prirator.xyz.baselibrary.IService;

import java.util.ArrayList;
import java.util.List;

/**
 * 模块配置文件
 */
public class ReactModule implements IModule {

    @Override
    public List<IService> getModuleServices() {
        List<IService> iServices = new ArrayList<>();
        iServices.add(new ReactService());
        iServices.add(new ReactConfigService());
        return iServices;
    }
}

/*
 * Supplies this library's image compression and image loading services as one module for
 * GlobalServiceManager to register.
 */
package com.prirator.xyz.baselibrary;

import com.prirator.xyz.baselibrary.imps.services.CompressImageService;
import com.prirator.xyz.baselibrary.imps.services.ImageLoaderService;

import java.util.Arrays;
import java.util.List;

/**
 * 基础库的模块。
 */
public class BaseLibraryModule implements IModule{
    @Override
    public List<IService> getModuleServices() {
        // Creates new service instances on every call and returns them in a fixed-size list.
        return Arrays.asList(new CompressImageService(),new ImageLoaderService());
    }

}

/*
 * Supplies the picture-selection service to the module system by returning a new list with one new
 * SelectPicture on every call.
 */
package com.teldeno.xyz.function.selectedpicture;

import com.prirator.xyz.baselibrary.IModule;
import com.prirator.xyz.baselibrary.IService;

import java.util.ArrayList;
import java.util.List;

public class SelectePictureModule implements IModule {
    @Override
    public List<IService> getModuleServices() {
        List<IService> services = new ArrayList<>();
        services.add(new SelectPicture());
        return services;
    }
}

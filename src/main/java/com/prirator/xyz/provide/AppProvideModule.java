/*
 * Supplies this module's service implementations as one list, creating a fresh instance of each on
 * every call to getModuleServices.
 */
package com.prirator.xyz.provide;

import com.prirator.xyz.baselibrary.IModule;
import com.prirator.xyz.baselibrary.IService;

import java.util.Arrays;
import java.util.List;

public class AppProvideModule implements IModule {
    @Override
    public List<IService> getModuleServices() {
        // Arrays.asList returns a fixed-size list, so callers cannot add or remove entries. A new
        // service has to be listed here to become part of the module.
        return Arrays.asList(
                new AppService(),
                new HttpService(),
                new UserService(),
                new AppJumpService(),
                new AreaManagerService(),
                new AddressManagerService(),
                new BuriedPointService(),
                new AppShareService(),
                new FootprintService(),
                new OrderCollectService(),
                new HeadViewService(),
                new DBService(),
                new AppShackService(),
                new CustomService(),
                new QrCodeService()
        );
    }
}

/*
 * Module entry whose only service is a newly created SiginManagerService.
 */
package com.prirator.xyz.business.signmanagement.provide;

import com.prirator.xyz.baselibrary.IModule;
import com.prirator.xyz.baselibrary.IService;

import java.util.Collections;
import java.util.List;

public class SiginManagerModule implements IModule {
    @Override
    public List<IService> getModuleServices() {
        return Collections.singletonList((IService) new SiginManagerService());
    }
}

/*
 * Test module whose single service is an EmptyUserService with getLoginIdEn overridden to return a
 * fixed string; everything else keeps the empty behaviour.
 */
package com.prirator.xyz.business.signmanagement.test;

import com.prirator.xyz.baselibrary.IModule;
import com.prirator.xyz.baselibrary.IService;
import com.prirator.xyz.baselibrary.provideServices.emptyrealization.EmptyUserService;

import java.util.ArrayList;
import java.util.List;

public class TestModule  implements IModule{
    @Override
    public List<IService> getModuleServices() {
        // A mutable ArrayList, unlike the singleton lists of the other modules.
        List<IService> services=new ArrayList<>();
        services.add(new EmptyUserService(){
            @Override
            public String getLoginIdEn() {
                return "jp4wcp5hjqtt";
            }
        });
        return services;
    }
}

/*
 * Registers the payment service with the module system by returning a new list that holds one new
 * PayService on every call.
 */
package com.teldeno.xyz.function.payment.provider;

import com.prirator.xyz.baselibrary.IModule;
import com.prirator.xyz.baselibrary.IService;

import java.util.ArrayList;
import java.util.List;

public class PayModule implements IModule {
    @Override
    public List<IService> getModuleServices() {
        List<IService> services = new ArrayList<>();
        services.add(new PayService());
        return services;
    }
}

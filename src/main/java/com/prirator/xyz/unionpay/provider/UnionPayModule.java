/*
 * Hands this module's services to the module system: each call returns a new list holding one new
 * UnionPayService.
 */
package com.prirator.xyz.unionpay.provider;

import com.prirator.xyz.baselibrary.IModule;
import com.prirator.xyz.baselibrary.IService;

import java.util.ArrayList;
import java.util.List;

public class UnionPayModule implements IModule {
    @Override
    public List<IService> getModuleServices() {
        List<IService> list = new ArrayList<IService>();
        list.add(new UnionPayService());
        return list;
    }
}

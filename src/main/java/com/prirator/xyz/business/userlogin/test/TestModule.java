/*
 * A module that holds a context and returns null from getModuleServices in place of a service
 * list.
 */
package com.prirator.xyz.business.userlogin.test;

import android.content.Context;

import com.prirator.xyz.baselibrary.IModule;
import com.prirator.xyz.baselibrary.IService;

import java.util.List;

public class TestModule implements IModule {
    private Context context;
    public TestModule(Context context) {
        this.context = context;
    }

    @Override
    public List<IService> getModuleServices() {
        return null;
    }

}

/*
 * Exposes this module's services through IModule as a one-element list that holds a new
 * LoginService on every call.
 */
package com.prirator.xyz.business.userlogin.providers;

import com.prirator.xyz.baselibrary.IModule;
import com.prirator.xyz.baselibrary.IService;

import java.util.Collections;
import java.util.List;

public class UserLoginModule implements IModule {

    @Override
    public List<IService> getModuleServices() {
        return Collections.singletonList((IService)new LoginService()) ;
    }
}

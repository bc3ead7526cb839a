/*
 * Registers the sliding-exit feature as a module whose only service is a new SlideExitImp,
 * returned in an immutable one-element list.
 */
package com.selvolia.xyz.viewcomponent.slidingexit;

import com.prirator.xyz.baselibrary.IModule;
import com.prirator.xyz.baselibrary.IService;

import java.util.Collections;
import java.util.List;

/**
 * @see SlideExitImp
 * 滑出页面的加载
 */
public class SlideExitModule implements IModule {
    @Override
    public List<IService> getModuleServices() {
        return Collections.<IService>singletonList(new SlideExitImp());
    }
}

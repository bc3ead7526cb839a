/*
 * Registers the drag-refresh module, whose only service is a new DragRefreshService.
 */
package com.prirator.xyz.view.droprefresh;

import com.prirator.xyz.baselibrary.IModule;
import com.prirator.xyz.baselibrary.IService;

import java.util.Collections;
import java.util.List;

public class DragRefreshModule implements IModule {

    @Override
    public List<IService> getModuleServices() {
        return Collections.singletonList((IService)new DragRefreshService());
    }
}

/*
 * Registers the drag-refresh module with the global service manager when the process starts,
 * before any activity looks up the service.
 */
package com.prirator.xyz.view.droprefresh.test;

import android.app.Application;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.view.droprefresh.DragRefreshModule;

public class TestApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        GlobalServiceManager.register(new DragRefreshModule());
    }
}

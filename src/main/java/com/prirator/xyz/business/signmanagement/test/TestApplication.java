/*
 * Test application setup: on create it registers the base library, test, slide-exit and test app
 * modules with the global service manager, in that order, then points the HTTP layer at the test
 * host and port.
 */
package com.prirator.xyz.business.signmanagement.test;

import android.app.Application;

import com.prirator.xyz.baselibrary.BaseLibraryModule;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.teldeno.xyz.function.http.RequestUtil;
import com.teldeno.xyz.function.http.common.imps.TestHostPort;
import com.selvolia.xyz.viewcomponent.slidingexit.SlideExitModule;

public class TestApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        GlobalServiceManager.register(new BaseLibraryModule());
        GlobalServiceManager.register(new TestModule());
        GlobalServiceManager.register(new SlideExitModule());
        GlobalServiceManager.register(new TestAppModule(this));
        RequestUtil.setHostPort(new TestHostPort());
    }
}

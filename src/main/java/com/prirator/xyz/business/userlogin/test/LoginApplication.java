/*
 * Registers the login feature's modules with GlobalServiceManager when the application process
 * starts, then points RequestUtil at a fixed host and port. The views in this package get their
 * app-jump, tracking and login services from that manager, so those services come from whatever
 * these modules register.
 */
package com.prirator.xyz.business.userlogin.test;

import android.app.Application;

import com.prirator.xyz.baselibrary.BaseLibraryModule;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.view.droprefresh.DragRefreshModule;
import com.teldeno.xyz.function.appurljump.AppJumpModule;
import com.teldeno.xyz.function.http.RequestUtil;
import com.teldeno.xyz.function.http.common.imps.CommonHostPort;
import com.selvolia.xyz.viewcomponent.slidingexit.SlideExitModule;

public class LoginApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        //baseLibrary模块
        GlobalServiceManager.register(new BaseLibraryModule());
        // TestModule receives the Application itself as its context.
        GlobalServiceManager.register(new TestModule(this));

        //拖拽退出模块
        GlobalServiceManager.register(new SlideExitModule());
        //手势刷新
        GlobalServiceManager.register(new DragRefreshModule());
        GlobalServiceManager.register(new AppJumpModule());

        RequestUtil.setHostPort(new CommonHostPort("http://192.168.27.35", "8080"));
    }
}

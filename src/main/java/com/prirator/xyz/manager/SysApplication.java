package com.prirator.xyz.manager;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.mivaro.common.XBImagePickerModule;

import com.prirator.xyz.baselibrary.BaseLibraryModule;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.IModule;
import com.prirator.xyz.baselibrary.common.XyzLogger;
import com.prirator.xyz.baselibrary.router.RouteUrl;
import com.prirator.xyz.baselibrary.utils.ActivityRegisterUtil;
import com.selvolia.xyz.viewcomponent.slidingexit.SlideExitModule;

import java.util.Arrays;
import java.util.HashSet;

/**
 * 应用入口：注册各模块的服务，初始化路由
 */
public class SysApplication extends Application {
    private static final String TAG = "SysApplication";

    /**
     * ARouter的路由文件。其编译插件会按类名注册它们；这里写入ARouter自己的路由缓存，效果相同
     */
    private static final String[] ROUTE_FILES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
    };

    private static SysApplication instance;

    public static SysApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ActivityRegisterUtil.register(this);
        for (IModule module : modules()) {
            GlobalServiceManager.register(module);
        }
        registerRouteFiles();
        RouteUrl.getInstance().init(this);
    }

    /**
     * 应用的全部模块
     */
    private IModule[] modules() {
        return new IModule[]{
                new BaseLibraryModule(),
                new XBImagePickerModule(),
                new SlideExitModule(),
        };
    }

    private void registerRouteFiles() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            getSharedPreferences("SP_AROUTER_CACHE", MODE_PRIVATE).edit()
                    .putStringSet("ROUTER_MAP", new HashSet<>(Arrays.asList(ROUTE_FILES)))
                    .putString("LAST_VERSION_NAME", info.versionName)
                    .putInt("LAST_VERSION_CODE", info.versionCode)
                    .commit();
        } catch (PackageManager.NameNotFoundException e) {
            XyzLogger.e(TAG, "注册路由文件失败", e);
        }
    }
}

/*
 * Application entry that sets up the process once in onCreate and then acts as a process-wide
 * holder. onCreate first records the singleton, so everything started after it can reach the
 * application through getInstance. It then points the network clients at an override host when one
 * is given. Every module's services are registered with GlobalServiceManager before the
 * ICustomService lookup further down. Between calls the class keeps the login state (the current
 * User, an empty one when logged out, and the Account) and serves the React Native host to React
 * pages.
 */
package com.prirator.xyz.manager;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.prirator.baseandroid.net.configuration.Host;
import cn.mivaro.cachewebview.cachewebviewlib.WebViewCacheInterceptorInst;
import cn.mivaro.common.XBImagePickerModule;

import com.prirator.xyz.baselibrary.BaseLibraryModule;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.IModule;
import com.prirator.xyz.baselibrary.common.XyzLogger;
import com.prirator.xyz.baselibrary.provideServices.ICustomService;
import com.prirator.xyz.baselibrary.router.RouteUrl;
import com.prirator.xyz.baselibrary.utils.ACache;
import com.prirator.xyz.baselibrary.utils.ActivityRegisterUtil;
import com.prirator.xyz.business.intergralmall.provides.IntergralMallModule;
import com.prirator.xyz.business.signmanagement.provide.SiginManagerModule;
import com.prirator.xyz.business.userlogin.providers.UserLoginModule;
import com.prirator.xyz.database.account.Account;
import com.prirator.xyz.function.rn.bridge.MReactPackage;
import com.prirator.xyz.function.rn.provider.ReactModule;
import com.prirator.xyz.manager.dbs.DbUpdate;
import com.prirator.xyz.manager.onlinecustomer.OnlineCustomerManager;
import com.prirator.xyz.model.user.User;
import com.prirator.xyz.provide.AppProvideModule;
import com.prirator.xyz.services.ScreenBroadcastReceiver;
import com.prirator.xyz.unionpay.provider.UnionPayModule;
import com.prirator.xyz.view.droprefresh.DragRefreshModule;
import com.rnfs.RNFSPackage;
import com.teldeno.xyz.function.appurljump.AppJumpModule;
import com.teldeno.xyz.function.http.RequestUtil;
import com.teldeno.xyz.function.http.common.imps.CommonHostPort;
import com.teldeno.xyz.function.payment.provider.PayModule;
import com.teldeno.xyz.function.selectedpicture.SelectePictureModule;
import com.zennoza.captcha.repository.CaptchaRepository;
import com.selvolia.xyz.viewcomponent.slidingexit.SlideExitModule;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * 应用入口：注册各模块的服务，初始化路由
 */
public class SysApplication extends DbUpdate implements ReactApplication {
    private static final String TAG = "SysApplication";

    /**
     * 接口地址的设置（系统属性，如 http://127.0.0.1:8080），设置时请求发往该地址，没有时用代码中的正式地址
     */
    private static final String API_HOST_PROPERTY = "xyz.api.host";

    /**
     * ARouter的路由文件。其编译插件会按类名注册它们；这里写入ARouter自己的路由缓存，效果相同
     */
    private static final String[] ROUTE_FILES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$IntegralMall",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$IntegralMall",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$ReactNative",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$ReactNative",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$UserLogin",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$UserLogin",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$SignManagement",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$SignManagement",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
    };

    /**
     * Assigned in onCreate and null before it.
     */
    private static SysApplication instance;

    /**
     * React Native的宿主：各包提供原生模块
     */
    private final ReactNativeHost reactNativeHost = new ReactNativeHost(this) {
        // With developer support off, React Native runs the bundled JavaScript instead of asking a
        // development server, and the dev menu is not available.
        @Override
        public boolean getUseDeveloperSupport() {
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            // These three packages supply every native module and view manager that React pages
            // can use. A module called from JS has to come from one of them.
            return Arrays.<ReactPackage>asList(
                    new MainReactPackage(),
                    new RNFSPackage(),
                    new MReactPackage());
        }
    };

    /**
     * 注册方式，由服务器的app配置(AppSettingReq)给出
     */
    private String registType;

    /**
     * 当前账户：登录时记下loginid与登录时刻
     */
    public Account account;

    /**
     * 当前用户；没有登录时是一个空用户(loginId为"")
     */
    private User user = new User();

    public static SysApplication getInstance() {
        return instance;
    }

    /**
     * 当前在前台的Activity，没有时为null
     */
    public Activity getCurrentActivity() {
        return ActivityRegisterUtil.getCurrentActivity();
    }

    public void setRegistType(String registType) {
        this.registType = registType;
    }

    /**
     * Returns the empty User after cleanUserMsg. replaceUser stores whatever it is given.
     */
    public User getCurrentUser() {
        return user;
    }

    /**
     * Only the user reference changes; account is left as it was, unlike cleanUserMsg, which
     * resets both.
     */
    public void replaceUser(User user) {
        this.user = user;
    }

    /**
     * Logout state. A new empty User keeps getCurrentUser non-null, while account becomes null, so
     * readers of account must check for null.
     */
    public void cleanUserMsg() {
        user = new User();
        account = null;
    }

    /**
     * 服务器给出的登录账号存到本地，下次启动时SYSUserManagerImp.getLocalLoginId读出
     */
    public void setUserLoginId(String loginId) {
        // Stored in the app's ACache under the key localLoginId. A later call overwrites the
        // earlier value.
        ACache.get(this).put("localLoginId", loginId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any other step, so the helpers started below can already use getInstance.
        instance = this;
        initApiHost();
        ActivityRegisterUtil.register(this);
        Fresco.initialize(this);
        // Each module registers its services here. The getService call a few lines below comes
        // after this loop.
        for (IModule module : modules()) {
            GlobalServiceManager.register(module);
        }
        registerRouteFiles();
        OnlineCustomerManager.getInstences();
        // The lookup result is used without a null check, so one of the modules registered above
        // has to provide ICustomService.
        GlobalServiceManager.getService(ICustomService.class).startRefreshUnReadMsg();
        WebViewCacheInterceptorInst.getInstance().init(this);
        RouteUrl.getInstance().init(this);
        ScreenBroadcastReceiver.getInstance().registerScreenReceive(this);
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }

    /**
     * 应用的全部模块
     */
    private IModule[] modules() {
        // Builds a new array of new module instances on each call; onCreate calls it once. Adding
        // a module to this array is what gets its services registered.
        return new IModule[]{
                new BaseLibraryModule(),
                new AppJumpModule(),
                new PayModule(),
                new SelectePictureModule(),
                new ReactModule(),
                new XBImagePickerModule(),
                new SlideExitModule(),
                new IntergralMallModule(),
                new UserLoginModule(),
                new SiginManagerModule(),
                new AppProvideModule(),
                new DragRefreshModule(),
                new UnionPayModule(),
        };
    }

    private void initApiHost() {
        String apiHost = System.getProperty(API_HOST_PROPERTY);
        Host.setRunHost(apiHost);
        if (TextUtils.isEmpty(apiHost)) {
            return;
        }
        CaptchaRepository.setBaseUrl(apiHost + "/");
        Uri uri = Uri.parse(apiHost);
        String port = uri.getPort() == -1 ? "" : String.valueOf(uri.getPort());
        // Only the scheme and host are kept for the request client, so any path in the property is
        // dropped here. The captcha base URL above keeps it.
        RequestUtil.setHostPort(new CommonHostPort(uri.getScheme() + "://" + uri.getHost(), port));
    }

    private void registerRouteFiles() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // The route set is stored together with the installed version name and code, which
            // tags the cache with the current build. The write runs on every launch, and commit
            // finishes it synchronously before onCreate goes on.
            getSharedPreferences("SP_AROUTER_CACHE", MODE_PRIVATE).edit()
                    .putStringSet("ROUTER_MAP", new HashSet<>(Arrays.asList(ROUTE_FILES)))
                    .putString("LAST_VERSION_NAME", info.versionName)
                    .putInt("LAST_VERSION_CODE", info.versionCode)
                    .commit();
        } catch (PackageManager.NameNotFoundException e) {
            // When the package lookup fails nothing is written, and the cache keeps whatever it
            // held before.
            XyzLogger.e(TAG, "注册路由文件失败", e);
        }
    }
}

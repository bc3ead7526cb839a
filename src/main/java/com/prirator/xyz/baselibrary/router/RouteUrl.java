/*
 * Singleton entry point for navigation built on ARouter. netUrlJump first offers a web URI to
 * SpecialRouterHandler, then maps it through RouteMapping to a local URI; when the entry requires
 * login, it sends the user to the login page and retries afterwards. urlJump performs the ARouter
 * navigation with a slide transition and reports success or failure to the shared jump callback. A
 * RouterAction passed to urlJump is kept until an object is posted through notifyExecuteAction,
 * and then runs once on the main thread. init must be called before getLocalUrl, getMapping or
 * netUrlJump, because only init creates the RouteMapping.
 */
package com.prirator.xyz.baselibrary.router;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.R;
import com.prirator.xyz.baselibrary.interfaces.callback.RouterJumpCallBack;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.baselibrary.utils.ActivityRegisterUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RouteUrl {
    private static final int INTO_ACTIVITY_IN = R.anim.out_activity_sliding_in;
    private static final int INTO_ACTIVITY_OUT = R.anim.out_activity_sliding_out;
    private RouterAction action;
    private RouteMapping routeMapping;

    private static volatile RouteUrl instance;
    /**
     * One callback is shared by all jumps, and setJumpCallBack replaces it for every later result.
     */
    private RouterJumpCallBack jumpCallBack;

    /**
     * 如果是本地链接，则返回本地链接，如果返回网络链接则不是本地链接
     *
     * @param uri http开头的链接
     * @return uri
     */
    public Uri getLocalUrl(Uri uri) {
        return routeMapping.getLocalUrl(uri);
    }

    public Mapping getMapping(Uri uri) {
        return routeMapping.searchMapping(uri);
    }

    private RouteUrl() {
    }

    public static RouteUrl getInstance() {
        // The whole check runs under the class lock, so only one instance is ever created.
        synchronized (RouteUrl.class) {
            if (instance == null)
                instance = new RouteUrl();
            return instance;
        }
    }

    public void setJumpCallBack(RouterJumpCallBack callBack) {
        this.jumpCallBack = callBack;
    }

    public void init(Application application) {
        ARouter.init(application);
        this.routeMapping = new RouteMapping();
        routeMapping.init(application);
    }

    public void notifyExecuteAction(Object postValue) {
        if (postValue != null)
            EventBus.getDefault().post(postValue);
    }

    public void unRegisterAction(Object subscribe) {
        EventBus.getDefault().unregister(subscribe);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Object object) {
        // Any posted object triggers the pending action, which is then cleared while this instance
        // unregisters, so the action fires at most once.
        if (action != null) {
            action.doAction(object);
            action = null;
            unRegisterAction(this);
        }
    }

    public void urlJump(String path) {
        urlJump(path, null, null);
    }

    /**
     * 跳转网络url，存在本地映射时转换为本地路由后跳转
     */
    public void netUrlJump(final Context context, Uri uri) {

        SpecialRouterHandler routerHandler = new SpecialRouterHandler();
        // Special URLs are handled entirely by the handler and reported as success without any
        // mapping lookup.
        if (routerHandler.specialHandler(context, uri.toString())) {
            if (jumpCallBack != null) {
                jumpCallBack.onSuccess();
            }
            return;
        }
        Mapping mapping = getMapping(uri);
        if (mapping != null) {
            if (mapping.isNeedLogin()) {
                if (!GlobalServiceManager.getService(ILoginService.class).isLogin()) {
                    final Uri originUri = uri;
                    GlobalServiceManager.getService(ILoginService.class).gotoLoginPage(context, new ILoginService.LoginAction() {
                        @Override
                        public void loginSuccess() {
                            // After login, the same URI goes through the whole method again,
                            // including the special-handler check.
                            netUrlJump(context, originUri);
                        }
                    });
                    return;
                }
            }

            // Incoming query values are collected before the local URI is built, and building
            // clears them.
            mapping.buildUrlParams(uri);
            uri = mapping.getMappingLocalUri();
            // 协议二次转换
            if (uri.toString().contains("/module/reactNative")) {
                if (routerHandler.specialHandler(context, uri.toString())) {
                    if (jumpCallBack != null) {
                        jumpCallBack.onSuccess();
                    }
                    return;
                }
            }
        }
        // Unmapped URIs reach ARouter unchanged.
        urlJump(uri.toString());
    }

    public void urlJump(String path, RouterAction action, Bundle bundle) {
        // Storing action unconditionally means a jump without an action drops any action still
        // waiting from an earlier jump.
        this.action = action;
        if (action != null && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Postcard postcard = ARouter.getInstance()
                .build(Uri.parse(path))
                .withTransition(INTO_ACTIVITY_IN, INTO_ACTIVITY_OUT);

        if (bundle != null) {
            postcard = postcard.with(bundle);
        }
        if (ActivityRegisterUtil.getCurrentActivity() != null) {
            postcard.navigation(ActivityRegisterUtil.getCurrentActivity(), new NavigationCallback() {
                @Override
                public void onFound(Postcard postcard) {

                }

                @Override
                public void onLost(Postcard postcard) {
                    if (jumpCallBack != null) {
                        jumpCallBack.onFailure();
                    }
                }

                @Override
                public void onArrival(Postcard postcard) {
                    if (jumpCallBack != null) {
                        jumpCallBack.onSuccess();
                    }
                }

                @Override
                public void onInterrupt(Postcard postcard) {

                }
            });
        } else {
            // Without a current activity there is no navigation callback, so success is reported
            // right after navigation is called, whether or not the route was found.
            postcard.navigation();
            if (jumpCallBack != null) {
                jumpCallBack.onSuccess();
            }
        }
    }

    /**
     * Action回调，传递一个参数
     *
     * @param <T>
     */
    public interface RouterAction<T> {
        void doAction(T param);
    }
}

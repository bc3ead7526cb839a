/*
 * React Native module that forwards a share request from JavaScript to IAppShareService. It
 * converts the ReadableMap to a HashMap and passes the module's current activity, or the activity
 * tracked by ActivityRegisterUtil when the module has none.
 */
package com.prirator.xyz.function.rn.bridge;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.IAppShareService;
import com.prirator.xyz.baselibrary.utils.ActivityRegisterUtil;

public class ShareBridge extends ReactContextBaseJavaModule {

    public ShareBridge(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
    }

    @Override
    public String getName() {
        return "ShareBridge";
    }

    @ReactMethod
    public void shareWithInfos(ReadableMap readableMap) {
        Activity context = getCurrentActivity();

        // When both sources are null, context stays null and is handed to the share service
        // unchanged.
        if (getCurrentActivity() == null && ActivityRegisterUtil.getCurrentActivity() != null) {
            context = ActivityRegisterUtil.getCurrentActivity();
        }

        GlobalServiceManager.getService(IAppShareService.class).share(context, readableMap.toHashMap());
    }
}

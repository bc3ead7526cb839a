/*
 * Opens the native customer-service screen with parameters sent from JavaScript. The keys
 * "TMSourceType" and "data" are optional and become null when absent. The host activity is taken
 * from React, or from the app-wide tracker when React has none. Errors are only printed, since the
 * method returns nothing to JavaScript.
 */
package com.prirator.xyz.function.rn.bridge;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.ICustomService;
import com.prirator.xyz.baselibrary.utils.ActivityRegisterUtil;

public class KefuBridge extends ReactContextBaseJavaModule {

    public KefuBridge(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void openTMWithData(ReadableMap systemDataMap) {
        try {
            String id = null;
            if (systemDataMap.hasKey("id")) {
                id = systemDataMap.getString("id");
            }
            String tmSourceType = null;
            if (systemDataMap.hasKey("TMSourceType")) {
                tmSourceType = systemDataMap.getString("TMSourceType");
            }
            ReadableMap dataMap = null;
            if (systemDataMap.hasKey("data")) {
                dataMap = systemDataMap.getMap("data");
            }
            // Prefers React's current activity; when that is null and the tracker has one, the
            // tracker's activity is used; when both are null, null is passed on.
            Activity activity = getCurrentActivity();
            if (getCurrentActivity() == null && ActivityRegisterUtil.getCurrentActivity() != null) {
                activity = ActivityRegisterUtil.getCurrentActivity();
            }
            // Besides the activity, the source type and the data map, the call passes a fixed null
            // and 1. The nested map is converted to a HashMap, or null when "data" was absent.
            GlobalServiceManager.getService(ICustomService.class).gotoCustomerService(activity, null, 1, tmSourceType, dataMap != null ? dataMap.toHashMap():null);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public String getName() {
        return "KefuBridge";
    }
}

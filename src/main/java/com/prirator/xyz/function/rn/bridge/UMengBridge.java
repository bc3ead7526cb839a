/*
 * React Native module that passes analytics calls from JavaScript to IBuriedPointService and
 * IAppService. log reads an event from a map, copies the optional category, name and string
 * attributes, writes a debug line and forwards the event. The page trace methods pass the page
 * name with a context, which is the activity or, when there is none, the application context.
 * initUmeng asks IAppService to initialise the analytics SDK and then the other third-party
 * libraries, in that order.
 */
package com.prirator.xyz.function.rn.bridge;

import android.content.ContextWrapper;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.common.XyzLogger;
import com.prirator.xyz.baselibrary.provideServices.IAppService;
import com.prirator.xyz.baselibrary.provideServices.IBuriedPointService;

import java.util.HashMap;

public class UMengBridge extends ReactContextBaseJavaModule {
    private static final String TAG = UMengBridge.class.getSimpleName();

    public UMengBridge(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
    }

    @Override
    public String getName() {
        return TAG;
    }


    /**
     * 日志记录    方法确认
     * @param readableMap
     */
    @ReactMethod
    public void log(ReadableMap readableMap) {
        // eventId is read without a hasKey check; category and eventName below stay null when
        // their keys are absent.
        String eventId = readableMap.getString("eventId");
        String category = null;
        if (readableMap.hasKey("category")) {
            category = readableMap.getString("category");
        }

        String eventName = null;
        if (readableMap.hasKey("eventName")) {
            eventName = readableMap.getString("eventName");
        }
        HashMap<String, String> map = null;
        // map stays null when attributes is missing or null, so the service receives null rather
        // than an empty map.
        if (readableMap.hasKey("attributes") && readableMap.getMap("attributes") != null) {
            map = new HashMap<>();

            ReadableMap attributesMap = readableMap.getMap("attributes");
            ReadableMapKeySetIterator iterator = attributesMap.keySetIterator();
            while (iterator.hasNextKey()) {
                String key = iterator.nextKey();
                // Every attribute value is read with getString, so attribute values are expected
                // to be strings.
                map.put(key, attributesMap.getString(key));
            }
        }

        // The event name prints as empty when it was not supplied.
        XyzLogger.d(TAG, "埋点事件ID:" + eventId + " 埋点事件描述:" + (eventName != null ? eventName : ""));

        GlobalServiceManager.getService(IBuriedPointService.class).logEvent(eventId, category, eventName, map);
    }

    /**
     * 日志记录 页面 开始 方法确认
     *
     * @param pageName
     */
    @ReactMethod
    public void startTracePage(String pageName) {
        XyzLogger.i(TAG, "startTracePage" + (pageName != null ? pageName : ""));
        // Activity and ReactApplicationContext are both ContextWrapper subclasses, so either fits
        // this variable.
        ContextWrapper context = getCurrentActivity() != null ? getCurrentActivity() : getReactApplicationContext();
        GlobalServiceManager.getService(IBuriedPointService.class).startTracePage(context, pageName);
    }

    /**
     * 日志记录 页面 结束 方法确认
     *
     * @param pageName
     */
    @ReactMethod
    public void endTracePage(String pageName, String businessParams) {
        XyzLogger.i(TAG, "endTracePage" + (pageName != null ? pageName : ""));
        ContextWrapper context = getCurrentActivity() != null ? getCurrentActivity() : getReactApplicationContext();
        // businessParams is passed through unchanged, including null.
        GlobalServiceManager.getService(IBuriedPointService.class).endTracePage(context, pageName, businessParams);
    }

    /**
     * 友盟初始化
     */
    @ReactMethod
    public void initUmeng() {
        // Called in this order: analytics first, then the remaining third-party setup.
        GlobalServiceManager.getService(IAppService.class).initUmeng();
        GlobalServiceManager.getService(IAppService.class).initThirdParty();
    }
}

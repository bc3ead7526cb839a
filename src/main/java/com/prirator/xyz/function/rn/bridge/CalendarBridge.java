/*
 * Exposes a React Native module through which JavaScript opens the system settings screen, adds
 * calendar events for a list of app ids, and asks whether they were added. Both calendar methods
 * read "appIds" and an optional "source" from the JS map and fall back to ActivityRegisterUtil's
 * activity when React has none. They then hand the work to the IReactService from
 * GlobalServiceManager. addEvent goes through a permission tip dialog first and continues only on
 * its success callback, while isAdded checks READ_CALENDAR directly.
 */
package com.prirator.xyz.function.rn.bridge;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NoSuchKeyException;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.common.XyzLogger;
import com.prirator.xyz.baselibrary.provideServices.IReactService;
import com.prirator.xyz.baselibrary.utils.ActivityRegisterUtil;
import com.prirator.xyz.baselibrary.utils.PermissionTip;
import com.prirator.xyz.baselibrary.utils.PermissionType;
import com.yanzhenjie.permission.AndPermission;

/**
 * rn创建的日历的桥文件
 *
 */
public class CalendarBridge extends ReactContextBaseJavaModule {

    private static final String TAG = "CalendarBridge";

    public CalendarBridge(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript reaches this module's methods under this exact name.
        return "CalendarBridge";
    }

    @ReactMethod
    public void openPermission(){
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        Activity activity = getCurrentActivity();
        // Without a foreground activity the intent is started from the application context, which
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getReactApplicationContext().startActivity(intent);
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * 添加日历事件
     */
    @ReactMethod
    public void addEvent(ReadableMap config, final Callback callback){
        String[] appIds = null;
        String source = null;
        // A null config returns without invoking the callback, so the JS side gets no reply at
        // all.
        if(config == null){
            XyzLogger.d(TAG, "没有appIds传过来");
            return ;
        }
        try {
            if (config.hasKey("appIds")) {
                appIds = convertToStringArray(config.getArray("appIds"));
            } else {
                XyzLogger.d(TAG, "addEvent: 没有传递appIds过来");
                appIds = null;
            }
            if(config.hasKey("source")){
                source = config.getString("source");
            }
        } catch (NoSuchKeyException e) {
            XyzLogger.e(TAG, "addEvent: " , e);
        }
        // convertToStringArray turns a null or empty array into null, so a missing key, a null
        // array and an empty array all end here with no callback.
        if(appIds == null){
            XyzLogger.d(TAG, "传入的appIds为空");
            return ;
        }

        Activity activity = getCurrentActivity();

        // When React has no current activity, the one tracked by ActivityRegisterUtil is used; the
        // result can still be null when handed to PermissionTip.
        if(activity == null){
            if(ActivityRegisterUtil.getCurrentActivity() != null){
                activity = ActivityRegisterUtil.getCurrentActivity();
            }
        }

        PermissionTip tipPermission = new PermissionTip(activity, PermissionType.CALENDAR);
        // Final copies let the anonymous listener and the lambda below capture these values.
        final String[] finalAppIds = appIds;
        final String finalSource = source;
        final Activity finalActivity = activity;
        tipPermission.setTipPermissionListener(new PermissionTip.TipPermissionListener() {

            @Override
            public void onSuccess() {
                // Runs only after the tip dialog reports success; the service's result is passed
                // unchanged to the JS callback.
                GlobalServiceManager.getService(IReactService.class).
                        addEventToCalendar(finalActivity, finalAppIds, finalSource,
                                result -> callback.invoke(result));
            }
            // When permission is refused the JS callback is never invoked.
            @Override
            public void onFailed() {
                // nothing to do
            }
        });
        tipPermission.showPermissionTipDialog();

    }

    /**
     * 事件是否已经被成功添加至日历
     */
    @ReactMethod
    public void isAdded(ReadableMap config, final Callback callback){
        String[] appIds = null;
        String source = null;
        if(config == null){
            XyzLogger.d(TAG, "没有appIds传过来");
            return ;
        }
        try {
            if (config.hasKey("appIds")) {
                appIds = convertToStringArray(config.getArray("appIds"));
            } else {
                XyzLogger.d(TAG, "addEvent: 没有传递appIds过来");
                appIds = null;
            }
            if(config.hasKey("source")){
                source = config.getString("source");
            }
        } catch (NoSuchKeyException e) {
            XyzLogger.e(TAG, "addEvent: " , e);
        }
        if(appIds == null){
            XyzLogger.d(TAG, "传入的appIds为空");
            return ;
        }
        Activity activity = getCurrentActivity();

        if(activity == null){
            if(ActivityRegisterUtil.getCurrentActivity() != null){
                activity = ActivityRegisterUtil.getCurrentActivity();
            }
        }
        // Only READ_CALENDAR is checked here; no dialog is shown, unlike addEvent.
        boolean hasPermission = AndPermission.hasPermissions(activity, Manifest.permission.READ_CALENDAR);
        if(hasPermission){
            GlobalServiceManager.getService(IReactService.class).
            isAddEventToCalendar(activity, appIds, source, result -> callback.invoke(result));
        } else {
            // A missing permission is reported as false, so JS cannot tell "not added" from "not
            // permitted".
            callback.invoke(false);
        }

    }

    /**
     * Copies each element with getString, so ["a","b"] becomes {"a","b"}; a null or empty array
     * returns null, which callers read as "no app ids".
     */
    private String[] convertToStringArray(ReadableArray readableArray) {
        if(readableArray != null && readableArray.size() > 0){
            String[] result = new String[readableArray.size()];
            for (int i = 0; i < readableArray.size(); i++) {
                result[i] = readableArray.getString(i);
            }
            return result;
        } else {
            return null;
        }
    }
}

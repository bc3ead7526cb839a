/*
 * Lazily created singleton that lets React Native add calendar events for apps and ask whether
 * they were added. Both calls read an appIds string array and a source string from the JSON
 * params. Both return early, without invoking the callback, when params or appIds is missing.
 * Adding first goes through a permission tip dialog and then the IReactService, whose count is
 * passed back. Querying checks READ_CALENDAR first and reports false without it.
 */
package com.prirator.xyz.jsbridge;

import android.Manifest;
import android.app.Activity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.common.XyzLogger;
import com.prirator.xyz.baselibrary.provideServices.IReactService;
import com.prirator.xyz.baselibrary.utils.ActivityRegisterUtil;
import com.prirator.xyz.baselibrary.utils.PermissionTip;
import com.prirator.xyz.baselibrary.utils.PermissionType;
import com.yanzhenjie.permission.AndPermission;

/**
 * desc   : 日历给rn的桥
 */
public class CalendarJsBridge {

    private static final String TAG = "CalendarJsBridge";

    public interface CalendarJsCallBack {
        void invoke(int count);
    }

    public interface CalendarJsAddCallBack {
        void invoke(boolean isAdded);
    }

    private static volatile CalendarJsBridge instance;

    /**
     * Double-checked locking on the volatile field gives one shared instance across threads.
     */
    public static CalendarJsBridge getInstance() {
        if (instance == null) {
            synchronized (CalendarJsBridge.class) {
                if (instance == null) {
                    instance = new CalendarJsBridge();
                }
            }
        }
        return instance;
    }

    public void addEvent(JSONObject params, CalendarJsCallBack callBack) {
        if (params == null) {
            XyzLogger.d(TAG, "没有appIds传过来");
            return;
        }
        JSONArray appIdArray = params.getJSONArray("appIds");
        String[] appIds = appIdArray == null ? null : appIdArray.toArray(new String[0]);
        String source = params.getString("source");

        if (appIds == null) {
            XyzLogger.d(TAG, "传入的appIds为空");
            return;
        }
        // The dialog is bound to the activity that is current now; the service call later looks up
        // the current activity again.
        PermissionTip permissionTip = new PermissionTip(ActivityRegisterUtil.getCurrentActivity(), PermissionType.CALENDAR);
        permissionTip.setTipPermissionListener(new PermissionTip.TipPermissionListener() {
            @Override
            public void onSuccess() {
                GlobalServiceManager.getService(IReactService.class).addEventToCalendar(ActivityRegisterUtil.getCurrentActivity(), appIds, source, count -> {
                    // The callback runs only after permission succeeds; onFailed is empty, so a
                    // denial leaves the JS side with no count.
                    callBack.invoke(count);
                });
            }

            @Override
            public void onFailed() {

            }
        });
        permissionTip.showPermissionTipDialog();
    }

    public void isAdded(JSONObject params, CalendarJsAddCallBack callBack) {
        if (params == null) {
            XyzLogger.d(TAG, "没有appIds传过来");
            return;
        }
        JSONArray appIdArray = params.getJSONArray("appIds");
        String[] appIds = appIdArray == null ? null : appIdArray.toArray(new String[0]);
        String source = params.getString("source");
        if (appIds == null) {
            XyzLogger.d(TAG, "传入的appIds为空");
            return;
        }

        Activity activity = ActivityRegisterUtil.getCurrentActivity();
        if (activity == null && ActivityRegisterUtil.getCurrentActivity() != null) {
            activity = ActivityRegisterUtil.getCurrentActivity();
        }
        if (AndPermission.hasPermissions(activity, Manifest.permission.READ_CALENDAR)) {
            GlobalServiceManager.getService(IReactService.class).isAddEventToCalendar(ActivityRegisterUtil.getCurrentActivity(), appIds, source, isAdded -> {
                callBack.invoke(isAdded);
            });
        } else {
            // Missing read permission is reported as not added rather than as an error, so the
            // caller always gets an answer on this path.
            callBack.invoke(false);
        }
    }
}

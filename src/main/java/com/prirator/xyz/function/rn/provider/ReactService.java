/*
 * Opens React Native pages and manages calendar events and JS bundle loading for other modules.
 * Each goto method builds a parameter map whose pageName key names the JS page and passes it to
 * gotoReactNativePage. Inside a BaseReactActivity that method emits a NavigateEvent to JS. From
 * any other context it starts XReactActivity, after the structure helpers turn the map into intent
 * extras. The calendar methods request calendar permission on Android M and later, then call
 * NoteManager or report failure. Script loading sets shared Constant flags and loads a bundle into
 * the current React context. Load success goes to the listener stored here and to listeners held
 * by ReactEventManager.
 */
package com.prirator.xyz.function.rn.provider;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.beans.ProductDetailFromType;
import com.prirator.xyz.baselibrary.beans.Constant;
import com.prirator.xyz.baselibrary.interfaces.callback.AddEventToCalendarCallBack;
import com.prirator.xyz.baselibrary.interfaces.callback.OnAddEventToCalendarCallBack;
import com.prirator.xyz.baselibrary.provideServices.IAppService;
import com.prirator.xyz.baselibrary.provideServices.IReactService;
import com.prirator.xyz.baselibrary.utils.DataUtil;
import com.prirator.xyz.baselibrary.utils.PermissionUtils;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.function.rn.task.NoteManager;
import com.prirator.xyz.function.rn.task.ReactEventManager;
import com.prirator.xyz.function.rn.ui.BaseReactActivity;
import com.prirator.xyz.function.rn.ui.XReactActivity;
import com.prirator.xyz.function.rn.util.PermissionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 模块提供到外部的服务
 */
public class ReactService implements IReactService {

    private static final String TAG = "ReactService";

    /**
     * Set only by the two-argument loadScriptFromAssets, which replaces any earlier listener.
     * Nothing here clears it, so it also fires on each later notifyLoadJsSuccess.
     */
    private LoadJsBundleListener loadJsBundleListener;

    private boolean isTryReLoad = true;

    @Override
    public void gotoProductDetailPage(Context context, String planID) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("pageName", "ProductDetailPage");
        params.put("planId", planID);
        gotoReactNativePage(context, params);
    }

    @Override
    public void gotoProductDetailPage(Context context, String planId, ProductDetailFromType fromType) {
        Map<String, Object> params = new HashMap<>(3);
        params.put("pageName", "ProductDetailPage");
        params.put("planId", planId);
        // productFrom is added only when fromType is non-null, so the page gets no key rather than
        // a null value.
        if(fromType != null) {
            params.put("productFrom", fromType.getValue());
        }
        gotoReactNativePage(context, params);
    }

    @Override
    public void gotoInsurePage(Context context, String planID) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("pageName", "InsureProcessPage");
        params.put("planId", planID);
        gotoReactNativePage(context, params);
    }

    @Override
    public void gotoPolicyDetailPage(Context context, String policyId, String applicationId) {
        Map<String, Object> params = new HashMap<>(3);
        params.put("pageName", "PolicyDetailPage");
        // Empty ids are left out; if both are empty, only pageName is sent.
        if(!StringUtils.isEmpty(policyId)){
            params.put("policyId", policyId);
        }
        if(!StringUtils.isEmpty(applicationId)){
            params.put("applicationId", applicationId);
        }
        gotoReactNativePage(context, params);
    }

    @Override
    public void gotoOrderPage(Context context, String orderId) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("pageName", "OrderDetailPage");
        params.put("orderId", orderId);
        gotoReactNativePage(context, params);
    }

    @Override
    public void gotoOrderListPage(Context context, String status) {
        Map<String, Object> params = new HashMap<>(2);
        // A null status matches no branch in structureReactNativeParams, so on the activity-start
        // path it is dropped from the intent.
        params.put("status", status);
        params.put("pageName", "OrderListPage");
        gotoReactNativePage(context, params);
    }

    @Override
    public void gotoFamilyMember(Context context) {
        Map<String, Object> params = new HashMap<>(1);
        params.put("pageName", "FamilyMemberPage");
        gotoReactNativePage(context, params);
    }

    @Override
    public void gotoAllInsuredListPage(Context context) {
        Map<String, Object> params = new HashMap<>(1);
        params.put("pageName", "AllInsuredListPage");
        gotoReactNativePage(context, params);
    }

    @Override
    public void addEventToCalendar(Activity context, final String[] appIds, final String source, final AddEventToCalendarCallBack callback) {
        // On M and later the runtime request for WRITE_CALENDAR runs first. Even on success,
        // checkCalendarPermission is checked again before adding events; if that check fails, the
        // settings tip is shown instead. Below M the check runs directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.applicationPermissions(context, new PermissionUtils.PermissionListener() {
                @Override
                public void onSuccess(Context grantedContext) {
                    // Uses the outer Activity, not the grantedContext handed to the listener.
                    if (PermissionUtil.checkCalendarPermission(context)) {
                        NoteManager.addEvent(context, appIds, source, callback);
                    } else {
                        paySuccessLogic(context, source, callback);
                    }
                }

                @Override
                public void onFailed(Context context) {
                    // This parameter hides the outer Activity, so paySuccessLogic gets the context
                    // supplied by PermissionUtils.
                    paySuccessLogic(context, source, callback);
                }
            }, Manifest.permission.WRITE_CALENDAR);

        } else {
            if (PermissionUtil.checkCalendarPermission(context)) {
                NoteManager.addEvent(context, appIds, source, callback);
            } else {
                paySuccessLogic(context, source, callback);
            }
        }
    }

    @Override
    public void isAddEventToCalendar(Activity context, final String[] appIds, final String source, final OnAddEventToCalendarCallBack callBack) {
        // Same flow as addEventToCalendar but asks for READ_CALENDAR. A missing permission is
        // reported through the callback as false, with no settings tip.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.applicationPermissions(context, new PermissionUtils.PermissionListener() {
                @Override
                public void onSuccess(Context grantedContext) {
                    if (PermissionUtil.checkCalendarPermission(context)) {
                        NoteManager.isAddEvent(context, appIds, source, callBack);
                    } else {
                        callBack.onResult(false);
                    }
                }

                @Override
                public void onFailed(Context context) {
                    callBack.onResult(false);
                }
            }, Manifest.permission.READ_CALENDAR);

        } else {
            if (PermissionUtil.checkCalendarPermission(context)) {
                NoteManager.isAddEvent(context, appIds, source, callBack);
            } else {
                callBack.onResult(false);
            }
        }
    }

    @Override
    public void gotoMemberChannelPage(Context context) {
        Map<String, Object> params = new HashMap<>(1);
        params.put("pageName", "MemberChannelPage");
        gotoReactNativePage(context, params);
    }

    @Override
    public void gotoGiftDetailPage(Context context, String giftId) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("pageName", "PMGiftDetailPage");
        params.put("giftId", giftId);
        gotoReactNativePage(context, params);
    }

    /**
     * Only when source is "PaySuccessPage" does the tip dialog's button call callback.onResult(3).
     * For any other source the tip is shown and the callback is never invoked.
     */
    private void paySuccessLogic(final Context context, final String source, final AddEventToCalendarCallBack callback) {
        if ("PaySuccessPage".equals(source)) {
            PermissionUtil.showTipToSetting(context, (dialog, which) -> callback.onResult(3));
        } else {
            PermissionUtil.showTipToSetting(context);
        }
    }

    @Override
    public void gotoReactNativePage(Context context, Map<String, Object> params) {
        try {
            // When the caller is already a React activity, the page opens inside the running JS
            // app by event instead of a new activity.
            if (context instanceof BaseReactActivity) {
                BaseReactActivity reactActivity = (BaseReactActivity) context;
                ReactContext currentReactContext = reactActivity.getReactInstanceManager().getCurrentReactContext();
                WritableMap writableMap = DataUtil.convertToRNMap(params);
                // If convertToRNMap returns null, an empty map is used, so the event still carries
                // targetPageId.
                if(writableMap == null){
                    writableMap = Arguments.createMap();
                }
                // targetPageId tells the JS side which hosting page should handle the navigation.
                writableMap.putString("targetPageId", reactActivity.getPageId());
                currentReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("NavigateEvent", writableMap);
            } else {
                // From any other context a new XReactActivity is started, with params flattened
                // into extras.
                Intent intent = new Intent(context, XReactActivity.class);
                context.startActivity(structureReactNativeParams(intent, params));
            }
        } catch (Exception e) {
            // Every exception is logged and not rethrown, including a NullPointerException when no
            // React context exists yet, so callers get no failure signal.
            Log.e("currentActivity error:", String.valueOf(e.getMessage()), e);
        }
    }

    @Override
    public void loadScriptFromAssets(String script) {
        // These static flags are shared with other code: the URI records the requested bundle, and
        // the success flag is reset before loading starts.
        Constant.LOAD_JS_BUNDLE_URI = script;
        Constant.LOAD_JS_BUNDLE_SUCCESS = false;
        // The app context must be a ReactApplication, or this cast throws; the enclosing method
        // does not catch it.
        ReactApplication reactApplication = (ReactApplication) GlobalServiceManager.getService(IAppService.class).getAppContext();
        ReactNativeHost reactNativeHost = reactApplication.getReactNativeHost();
        ReactInstanceManager reactInstanceManager = reactNativeHost.getReactInstanceManager();
        ReactContext currentReactContext = reactInstanceManager.getCurrentReactContext();
        // With loadSynchronously set to false the bundle loads asynchronously, so success is
        // reported later through notifyLoadJsSuccess, not by this return.
        currentReactContext.getCatalystInstance().loadScriptFromAssets(currentReactContext.getAssets(), script, false);
    }

    @Override
    public void loadScriptFromAssets(String script, LoadJsBundleListener listener) {
        loadScriptFromAssets(script);
        // The listener is stored after the load has been started.
        this.loadJsBundleListener = listener;
    }

    @Override
    public void registerLoadJsBundleListener(LoadJsBundleListener listener) {
        // Listeners registered here live in the ReactEventManager singleton, apart from the single
        // loadJsBundleListener field.
        ReactEventManager.getInstance().registerLoadJsBundleListener(listener);
    }

    @Override
    public void unregisterLoadJsBundleListener(LoadJsBundleListener listener) {
        ReactEventManager.getInstance().unregisterLoadJsBundleListener(listener);
    }

    @Override
    public void notifyLoadJsSuccess(String path) {
        // The field listener is called first, then every listener registered with
        // ReactEventManager.
        if (loadJsBundleListener != null) {
            loadJsBundleListener.loadJsBundleSuccess(path);
        }
        ReactEventManager.getInstance().notifyLoadJsSuccess(path);
    }

    /**
     * 入口页面是否是MainActivity
     */
    private boolean isSourceMainActivity(Map<String, Object> params) {
        return params.containsKey("sourcePage") && "MainActivity".equals(params.get("sourcePage"));
    }

    private Intent structureReactNativeParams(Intent intent, Map<String, Object> params) {
        // Only String, Double, Boolean, Map and ArrayList values become extras; any other type,
        // and null, is skipped without notice. For example, {orderId="42", count=3 as Integer}
        // yields only the orderId extra.
        for (Map.Entry<String, Object> param : params.entrySet()) {
            String key = param.getKey();
            Object value = param.getValue();
            if (value instanceof String) {
                intent.putExtra(key, (String) value);
            } else if (value instanceof Double) {
                intent.putExtra(key, (Double) value);
            } else if (value instanceof Boolean) {
                // The cast unboxes the value, so the boolean overload of putExtra is used.
                intent.putExtra(key, (boolean) value);
            } else if (value instanceof Map) {
                // Nested maps become Bundle extras, built recursively.
                intent.putExtra(key, structureReactNativeParamsWithObject((HashMap) value));
            } else if (value instanceof ArrayList) {
                // An ArrayList goes in through the Serializable overload of putExtra.
                intent.putExtra(key, structureReactNativeParamsWithArray((ArrayList) value));
            }
        }
        return intent;
    }

    private Bundle structureReactNativeParamsWithObject(HashMap<String, Object> map) {
        Bundle bundle = new Bundle();
        // A null or empty map yields an empty Bundle rather than null.
        if (map != null && map.size() > 0) {
            for (Map.Entry<String, Object> param : map.entrySet()) {
                String key = param.getKey();
                Object value = param.getValue();
                if (value instanceof String) {
                    bundle.putString(param.getKey(), (String) param.getValue());
                } else if (value instanceof Double) {
                    bundle.putDouble(param.getKey(), (Double) param.getValue());
                } else if (value instanceof Boolean) {
                    bundle.putBoolean(param.getKey(), (boolean) param.getValue());
                } else if (value instanceof ArrayList) {
                    // Lists inside a map are stored as Serializable ArrayLists, converted
                    // recursively.
                    bundle.putSerializable(param.getKey(), structureReactNativeParamsWithArray((ArrayList) param.getValue()));
                } else if (value instanceof Map) {
                    // Nested maps become nested Bundles; as with intent extras, unsupported value
                    // types are dropped.
                    bundle.putBundle(key, structureReactNativeParamsWithObject((HashMap) value));
                }
            }
        }
        return bundle;
    }

    /**
     * Walks the list recursively: maps become Bundles and nested lists are converted again. Unlike
     * map values, other elements, including null and Integer, are copied as they are. For example,
     * [{a="x"}, 1, [2]] becomes [Bundle{a=x}, 1, [2]].
     */
    private ArrayList structureReactNativeParamsWithArray(ArrayList array) {
        ArrayList list = new ArrayList();
        if (array != null && array.size() > 0) {
            for (Object object : array) {
                if (object instanceof Map) {
                    list.add(structureReactNativeParamsWithObject((HashMap) object));
                } else if (object instanceof ArrayList) {
                    list.add(structureReactNativeParamsWithArray((ArrayList) object));
                } else {
                    list.add(object);
                }
            }
        }
        return list;
    }
}

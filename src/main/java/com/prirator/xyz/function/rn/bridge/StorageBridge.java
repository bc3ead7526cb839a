/*
 * Stores and reads string values for JavaScript in a private SharedPreferences file named after
 * the class. The React methods choose a context in order: module activity, then
 * ActivityRegisterUtil's activity, then the application context. They then delegate to public
 * static helpers that native code can call with its own context, so both sides use the same file.
 */
package com.prirator.xyz.function.rn.bridge;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.prirator.xyz.baselibrary.utils.ActivityRegisterUtil;

public class StorageBridge extends ReactContextBaseJavaModule {
    private static final String TAG = StorageBridge.class.getSimpleName();

    /**
     * Preferences file name, "StorageBridge" from the simple class name, the same string getName
     * returns as the module name.
     */
    private static final String SPName = StorageBridge.class.getSimpleName();

    public StorageBridge(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
    }

    @Override
    public String getName() {
        return StorageBridge.class.getSimpleName();
    }

    /**
     * 获取存储的值
     *
     * @param key
     * @param promise
     */
    @ReactMethod
    public void getStringValue(String key, Promise promise) {
        // Same activity fallback as setStringValue. If both sources are null, the application
        // context is used.
        Context context = getCurrentActivity();
        if (getCurrentActivity() == null && ActivityRegisterUtil.getCurrentActivity() != null) {
            context = ActivityRegisterUtil.getCurrentActivity();
        }
        if (context == null) {
            context = getReactApplicationContext();
        }
        String value = getStringValue(context, key);
        promise.resolve(value);
    }

    /**
     * 存储
     *
     * @param key
     * @param value
     */
    @ReactMethod
    public void setStringValue(String key, String value) {
        // Same three-step context fallback as getStringValue; nothing is reported back to
        // JavaScript, so the caller gets no confirmation of the write.
        Context context = getCurrentActivity();
        if (getCurrentActivity() == null && ActivityRegisterUtil.getCurrentActivity() != null) {
            context = ActivityRegisterUtil.getCurrentActivity();
        }
        if (context == null) {
            context = getReactApplicationContext();
        }
        setStringValue(context, key, value);
    }


    public static String getStringValue(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SPName, Context.MODE_PRIVATE);
        // A missing key yields the empty string rather than null, so JavaScript cannot tell an
        // unset key from a stored empty value.
        return sharedPreferences.getString(key, "");
    }


    public static void setStringValue(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SPName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getStringValue already sees the new value; a null value removes the key.
        editor.apply();
    }
}

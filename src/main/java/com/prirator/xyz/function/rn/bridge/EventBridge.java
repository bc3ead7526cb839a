/*
 * Native module through which JavaScript notifies the app of events. Only "orderDidCanceled" does
 * anything: it refreshes the stored login data and then invokes the callback, if one was passed.
 * Any other type is ignored, and its callback is never called.
 */
package com.prirator.xyz.function.rn.bridge;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;

public class EventBridge extends ReactContextBaseJavaModule {
    public EventBridge(ReactApplicationContext reactContext) {
        super(reactContext);
    }
    
    @ReactMethod
    public void sendEventNotify(String type, Callback callback) {
        // Other event types fall through silently.
        if ("orderDidCanceled".equals(type)) {
            GlobalServiceManager.getService(ILoginService.class).getLoginData(false, loginData -> {
                // The callback is optional; it fires only after the login-data refresh completes.
                if (callback != null) {
                    callback.invoke();
                }
            });
        }
    }
    
    @Override
    public String getName() {
        return "EventBridge";
    }
}

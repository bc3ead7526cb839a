/*
 * Part of the React Native stand-in: holds the JS module through which native code sends device
 * events to JS (see ReactContext.getJSModule).
 */
package com.facebook.react.modules.core;

public class DeviceEventManagerModule {
    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }
}

/*
 * Part of the React Native stand-in: the bridge instance, here the registry of the native modules
 * that the packages created. No JS engine runs, so no script is loaded.
 */
package com.facebook.react.bridge;

import android.content.res.AssetManager;
import android.util.Log;

import java.util.List;

public class CatalystInstance {
    private static final String TAG = "ReactNativeStandIn";

    private final List<NativeModule> nativeModules;

    public CatalystInstance(List<NativeModule> nativeModules) {
        this.nativeModules = nativeModules;
    }

    public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
        for (NativeModule module : nativeModules) {
            if (nativeModuleInterface.isInstance(module)) {
                return nativeModuleInterface.cast(module);
            }
        }
        return null;
    }

    public void loadScriptFromAssets(AssetManager assetManager, String assetURL, boolean loadSynchronously) {
        Log.i(TAG, "no JS engine: script not run: " + assetURL);
    }
}

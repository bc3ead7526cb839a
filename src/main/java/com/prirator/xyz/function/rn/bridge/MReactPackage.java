/*
 * Registers this app's native modules and its one custom view manager with React Native. Each call
 * creates fresh module instances bound to the given context, so every React context gets its own
 * bridge objects, including their stored callbacks and flags. The names the modules return from
 * getName must differ, because React Native keys modules by those names.
 */
package com.prirator.xyz.function.rn.bridge;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.prirator.xyz.function.rn.ui.view.RNShadowViewManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MReactPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // The list is mutable, and its order is only the order of registration.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new CommonUtilBridge(reactContext));
        modules.add(new RequestBridge(reactContext));
        modules.add(new PageBridge(reactContext));
        modules.add(new ShareBridge(reactContext));
        modules.add(new KefuBridge(reactContext));
        modules.add(new FootprintBridge(reactContext));
        modules.add(new UMengBridge(reactContext));
        modules.add(new PayBridge(reactContext));
        modules.add(new PhotoPickerBridge(reactContext));
        modules.add(new RouterPageBridge(reactContext));
        modules.add(new EventBridge(reactContext));
        modules.add(new CalendarBridge(reactContext));
        modules.add(new GraphicVercodeBridge(reactContext));
        modules.add(new StorageBridge(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Only the shadow view manager is exposed, as a fixed-size list.
        return Arrays.<ViewManager>asList(new RNShadowViewManager());
    }
}

/*
 * Native module that lets JavaScript add, read and clear browsing footprints held by
 * IFootprintService. Entries arrive from JS as a JSON string. Reads are returned as a JSON string
 * that wraps the stored list. After a successful clear, the module emits "HistoryChangedNotif" on
 * the device event emitter so that React screens listening for it can refresh.
 */
package com.prirator.xyz.function.rn.bridge;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideBeans.product.PackPlanDto;
import com.prirator.xyz.baselibrary.provideServices.IFootprintService;
import com.prirator.xyz.function.rn.ui.BaseReactActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FootprintBridge extends ReactContextBaseJavaModule {
    public FootprintBridge(ReactApplicationContext reactContext) {
        super(reactContext);
    }
    
    @ReactMethod
    public void addFootprint(String jsonString) {
        GlobalServiceManager.getService(IFootprintService.class).addFootprint(jsonString);
    }
    
    @ReactMethod
    public void getFootprint(Promise promise) {
        List<PackPlanDto> packPlanDtos = GlobalServiceManager.getService(IFootprintService.class).getFootprint();
        // Wraps the list under "packPlanDtos", so JS receives an object such as
        // {"packPlanDtos":[...]} rather than a bare array.
        Map<String, Object> map = new HashMap<>(4);
        map.put("packPlanDtos", packPlanDtos);
        promise.resolve(JSON.toJSONString(map));
    }
    
    @ReactMethod
    public void cleanFootprint() {
        GlobalServiceManager.getService(IFootprintService.class).cleanFootprint(success -> {
            // Nothing is emitted if the clear fails.
            if (success) {
                // The event goes out only when the foreground activity is a BaseReactActivity,
                // because the emitter is reached through that activity's React instance manager.
                if (getCurrentActivity() instanceof BaseReactActivity) {
                    ((BaseReactActivity) getCurrentActivity()).getReactInstanceManager()
                            .getCurrentReactContext()
                            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit("HistoryChangedNotif", null);
                }
            }
        });
    }
    
    @Override
    public String getName() {
        return "FootprintBridge";
    }
}

/*
 * Process-wide hub for JS bundle load listeners: notifyLoadJsSuccess sets the global loaded flag,
 * then passes the bundle's file path to each registered listener in registration order.
 */
package com.prirator.xyz.function.rn.task;

import com.prirator.xyz.baselibrary.beans.Constant;
import com.prirator.xyz.baselibrary.provideServices.IReactService;

import java.util.ArrayList;
import java.util.List;

public class ReactEventManager {

    private List<IReactService.LoadJsBundleListener> listeners = new ArrayList<>();

    private static volatile ReactEventManager instance;

    public static ReactEventManager getInstance() {
        // Double-checked locking; volatile makes the instance assigned inside the lock visible to
        // threads reading it outside.
        if (instance == null) {
            synchronized (ReactEventManager.class) {
                if (instance == null) {
                    instance = new ReactEventManager();
                }
            }
        }
        return instance;
    }

    public void registerLoadJsBundleListener(IReactService.LoadJsBundleListener listener) {
        listeners.add(listener);
    }

    public void unregisterLoadJsBundleListener(IReactService.LoadJsBundleListener listener) {
        listeners.remove(listener);
    }

    public void notifyLoadJsSuccess(String filePath) {
        // The flag is set before listeners run, so any listener reading it already sees true.
        Constant.LOAD_JS_BUNDLE_SUCCESS = true;
        for (IReactService.LoadJsBundleListener listener : listeners) {
            listener.loadJsBundleSuccess(filePath);
        }
    }
}

package com.prirator.xyz.baselibrary.manager;

import android.content.Intent;

import com.prirator.xyz.baselibrary.manager.interfaces.IActivityCallBackManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Callbacks are called in the order they were registered. Registering twice means two calls, and
 * unRegister removes only one entry.
 */
public class ActivityCallBackManager implements IActivityCallBackManager {
    private List<IActivityCallBackManager.IActivityCallBack> callBacks = new ArrayList<>();

    @Override
    public void notifyActivityCallBack(int requestCode, int resultCode, Intent data) {
        // A callback that registers or unregisters from inside this loop changes the list
        // mid-iteration, so the iterator throws ConcurrentModificationException.
        for (IActivityCallBackManager.IActivityCallBack callBack : callBacks) {
            callBack.onActivityResultCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void register(IActivityCallBackManager.IActivityCallBack callBack) {
        callBacks.add(callBack);
    }

    @Override
    public void unRegister(IActivityCallBackManager.IActivityCallBack callBack) {
        callBacks.remove(callBack);
    }

}

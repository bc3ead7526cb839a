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
        // A callback may register or unregister from inside this loop, so the loop runs over
        // a copy of the list taken before the first call.
        for (IActivityCallBackManager.IActivityCallBack callBack : new ArrayList<>(callBacks)) {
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

/*
 * Keeps a lazily created list of IActivityResult listeners and forwards every activity result to
 * each of them in registration order. register creates the list on first use, while unRegister and
 * notifyAllActivityResult do nothing until that has happened.
 */
package com.prirator.xyz.baselibrary.imps;

import android.content.Intent;

import com.prirator.xyz.baselibrary.interfaces.IActivityResult;
import com.prirator.xyz.baselibrary.interfaces.IActivityResultRelease;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面data 返回
 */
public class ActivityResultRelease implements IActivityResultRelease {
    /**
     * Stays null until the first register call; duplicates are kept, so a listener registered
     * twice is notified twice and unRegister removes one copy.
     */
    private List<IActivityResult> activityResultList;

    @Override
    public void register(IActivityResult iActivityResult) {
        if(null == activityResultList){
            activityResultList = new ArrayList<>();
        }
        activityResultList.add(iActivityResult);
    }

    @Override
    public void unRegister(IActivityResult iActivityResult) {
        if(null != activityResultList){
            activityResultList.remove(iActivityResult);
        }
    }

    @Override
    public void notifyAllActivityResult(int requestCode, int resultCode, Intent data) {
        if(null == activityResultList){
            return;
        }else{
            for(IActivityResult iActivityResult:activityResultList){
                iActivityResult.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}

/*
 * Forwards both IOrderCollectService calls, init and showDialog, to static methods of
 * OrderCollectionManager with the given activity, adding no logic of its own.
 */
package com.prirator.xyz.provide;

import android.app.Activity;

import com.prirator.xyz.baselibrary.provideServices.IOrderCollectService;
import com.prirator.xyz.ui.usercenter.ordercollection.OrderCollectionManager;

public class OrderCollectService implements IOrderCollectService {

    @Override
    public void init(Activity activity) {
        OrderCollectionManager.init(activity);
    }

    @Override
    public void showDialog(Activity activity) {
        OrderCollectionManager.showNotifyDialog(activity);
    }
}

/*
 * One void method, turnToSiginActivity, taking only a Context.
 */
package com.prirator.xyz.baselibrary.provideServices;

import android.content.Context;

import com.prirator.xyz.baselibrary.IService;

public interface ISiginManagerService extends IService {
    void turnToSiginActivity(Context context);
}

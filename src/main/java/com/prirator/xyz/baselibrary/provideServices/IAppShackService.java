/*
 * Deprecated IService contract with one void method taking two ints and an activity name.
 */
package com.prirator.xyz.baselibrary.provideServices;

import com.prirator.xyz.baselibrary.IService;

@Deprecated
public interface IAppShackService extends IService {
    public void addShackNum(int type, int num, String activityName);
}

/*
 * Stores integer values in a SharedPreferences file named after this class's simple name, so
 * renaming the class points it at a different, empty store.
 */
package com.prirator.xyz.ui.usercenter.ordercollection;

import android.content.SharedPreferences;

import com.prirator.xyz.util.SharedPUtils;

/**本地数据存储
 */

public class SharedPresenterSaveLocal implements ISaveLocal{

    private SharedPreferences sp;

    public SharedPresenterSaveLocal() {
        sp = SharedPUtils.getSp(getClass().getSimpleName());
    }


    @Override
    public int getLocalNum(String key, int defvalue) {
        return sp.getInt(key,defvalue);
    }

    @Override
    public void putLocalNum(String key, int value) {
        SharedPUtils.putInt(sp,key,value);
    }
}

/*
 * Stores and reads small key-value entries in one cache named by CACHE_NAME. The cache is reached
 * through ACache.get on every call, so all subclasses and callers share the same entries. Booleans
 * are kept as the strings "true" or "false" and are read back by exact match.
 */
package com.prirator.xyz.business.userlogin.mvp.m.impl;

import android.content.Context;

import com.prirator.xyz.baselibrary.utils.ACache;
import com.prirator.xyz.business.userlogin.mvp.m.DataModeIF;

import java.io.Serializable;

public class DataModeImpl implements DataModeIF {

    /**
     * Cache name shared by every method here; changing it hides entries written under the old
     * name.
     */
    public static final String CACHE_NAME = "UserModule";

    @Override
    public <T extends Serializable> void saveObjectData(Context context, String key, T serializable) {
        ACache.get(context, CACHE_NAME).put(key, serializable);
    }

    @Override
    public void setBooleanData(Context context, String key, boolean booleanValue) {
        ACache.get(context, CACHE_NAME).put(key, booleanValue ? "true" : "false");
    }

    @Override
    public boolean getBooleanData(Context context, String key) {
        // A missing key gives null, and any text other than "true" gives false, so an unset flag
        // reads as false.
        return "true".equals(ACache.get(context, CACHE_NAME).getAsString(key));
    }

    @Override
    public void saveStringData(Context context, String key, String stringValue) {
        ACache.get(context, CACHE_NAME).put(key, stringValue);
    }

    @Override
    public String getStringData(Context context, String key) {
        return ACache.get(context, CACHE_NAME).getAsString(key);
    }

    @Override
    public Object getObjectData(Context context, String key) {
        return ACache.get(context, CACHE_NAME).getAsObject(key);
    }

    @Override
    public void clearData(Context context, String key) {
        ACache.get(context, CACHE_NAME).remove(key);
    }
}

/*
 * Static helpers around SharedPreferences: getSp opens a private preferences file by name through
 * the application instance, the getters return the default when a key is absent, and each write or
 * remove commits with apply().
 */
package com.prirator.xyz.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.prirator.xyz.manager.SysApplication;

/**
 * SharedPreferences的读写
 */
public class SharedPUtils {

    public static SharedPreferences getSp(String name) {
        return SysApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static int getInt(SharedPreferences sp, String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public static void putInt(SharedPreferences sp, String key, int value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so
        // the caller gets no success result.
        sp.edit().putInt(key, value).apply();
    }

    public static String getString(SharedPreferences sp, String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public static void putString(SharedPreferences sp, String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public static boolean getBoolean(SharedPreferences sp, String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public static void putBoolean(SharedPreferences sp, String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public static void remove(SharedPreferences sp, String key) {
        sp.edit().remove(key).apply();
    }
}

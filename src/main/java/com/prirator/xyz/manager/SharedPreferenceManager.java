/*
 * Process-wide singleton over the preferences file named by SP_NAME. Each typed getter or setter
 * forwards to SharedPUtils with the single SharedPreferences handle fetched in the constructor.
 */
package com.prirator.xyz.manager;

import android.content.SharedPreferences;

import com.prirator.xyz.util.SharedPUtils;

public class SharedPreferenceManager {

    public static final String SP_NAME = "appSetting";
    /**
     * Created eagerly at class load, so the preferences handle is obtained once and shared by all
     * callers.
     */
    private static SharedPreferenceManager spManager = new SharedPreferenceManager();
    private SharedPreferences sp = null;
    private SharedPreferenceManager(){
        sp = SharedPUtils.getSp(SP_NAME);
    }
    public static SharedPreferenceManager getInstance(){
        return spManager;
    }
    public void putInt(String key, int value){
        SharedPUtils.putInt(sp, key, value);
    }
    public int getInt(String key, int defValue){
        return SharedPUtils.getInt(sp, key, defValue);
    }
    public void putString(String key, String value){
        SharedPUtils.putString(sp, key, value);
    }
    public String getString(String key, String defValue){
        return SharedPUtils.getString(sp, key, defValue);
    }

    public void putBoolean(String key, boolean value){
        SharedPUtils.putBoolean(sp, key, value);
    }

    public boolean getBoolean(String key, boolean defValue){
        return SharedPUtils.getBoolean(sp, key, defValue);
    }

    public void remove(String key){
        SharedPUtils.remove(sp, key);
    }

}

/*
 * Serializable carrier for a target class name, an optional request code and a map of extras. The
 * extras convert to and from a Bundle. setBundler must run before getBundler, because map starts
 * null.
 */
package com.prirator.baseandroid.bean;

import android.os.Bundle;

import java.io.Serializable;
import java.util.HashMap;

public class IntentBean extends BaseBean implements Serializable{

    private String claName;
    private HashMap<String, Object> map;
    private Integer requestCode;

    public String getClaName() {
        return claName;
    }

    public void setClaName(String claName) {
        this.claName = claName;
    }

    public Integer getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(Integer requestCode) {
        this.requestCode = requestCode;
    }

    public Bundle getBundler() {
        Bundle bundle = new Bundle();
        for (String key : map.keySet()) {
            Object value = map.get(key);
            // The checks run in this order. A value of none of these types that is not
            // Serializable is dropped; a Long, for example, goes in through putSerializable.
            if (value instanceof String)
                bundle.putString(key, (String) value);
            else if (value instanceof Integer)
                bundle.putInt(key, (Integer) value);
            else if (value instanceof Double)
                bundle.putDouble(key, (Double) value);
            else if (value instanceof Float)
                bundle.putFloat(key, (Float) value);
            else if (value instanceof Boolean)
                bundle.putBoolean(key, (Boolean) value);
            else
                if (value instanceof Serializable)
                    bundle.putSerializable(key, (Serializable) value);
        }
        return bundle;
    }

    public void setBundler(Bundle bundle) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        for (String key : bundle.keySet()) {
            // bundle.get returns each value with its runtime type, so getBundler can later
            // dispatch on it.
            Object value = bundle.get(key);
            map.put(key, value);
        }
        this.map = map;
    }

}

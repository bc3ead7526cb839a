/*
 * An Intent subclass that passes arbitrary objects between components through a static map keyed
 * by string, instead of through intent extras, so the values need not be parcelable. All instances
 * share this map, and getExtraData hands out each entry once.
 */
package com.prirator.xyz.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.WeakHashMap;

public class NewIntent extends Intent {

    public NewIntent() {
        super();
    }

    public NewIntent(Intent o) {
        super(o);
    }

    public NewIntent(String action) {
        super(action);
    }

    public NewIntent(String action, Uri uri) {
        super(action, uri);
    }

    public NewIntent(Context packageContext, Class<?> cls) {
        super(packageContext, cls);
    }

    public NewIntent(String action, Uri uri, Context packageContext, Class<?> cls) {
        super(action, uri, packageContext, cls);
    }

    /**
     * WeakHashMap keys are held weakly. An entry can vanish once its key String has no other
     * strong reference, in which case getExtraData returns null. Putting the same key twice
     * overwrites the earlier value.
     */
    private static WeakHashMap<String, Object> keyValues = new WeakHashMap<>();
    /** 放入需要的数据 */
    public void putExtraData(String key, Object object) {
        keyValues.put(key, object);
    }

    /** 获取数据后立刻清除 */
    public static Object getExtraData(String key) {
        // remove returns the value and deletes the entry, so a second read of the same key gives
        // null.
        return keyValues.remove(key);
    }

}

/*
 * Typed lookups by key. Only getString takes a default value, while the other getters take just
 * the key.
 */
package com.prirator.xyz.baselibrary.interfaces;

import java.io.Serializable;

public interface IGetPagerData {
    String getString(String key, String defValue);
    boolean getBoolean(String key);
    Serializable getSerializable(String key);
    long getLong(String key);
    int getInt(String key);
}

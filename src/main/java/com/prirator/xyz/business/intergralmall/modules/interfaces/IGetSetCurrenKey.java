/*
 * Stores and returns the current key; DEFAULT_KEY is a shared constant.
 */
package com.prirator.xyz.business.intergralmall.modules.interfaces;

public interface IGetSetCurrenKey {
    String DEFAULT_KEY = "defaultKey";
    void set(String key);
    String get();
}

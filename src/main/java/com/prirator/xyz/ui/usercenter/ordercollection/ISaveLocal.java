/*
 * Reads and writes an integer counter stored under a string key.
 */
package com.prirator.xyz.ui.usercenter.ordercollection;

/**
 * 本地保存计数
 */
public interface ISaveLocal {
    int getLocalNum(String key,int defaultvalue);
    void putLocalNum(String key,int value);
}

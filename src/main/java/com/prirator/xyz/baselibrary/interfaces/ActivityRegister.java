/*
 * Supplies the current Activity, and may throw any checked Exception.
 */
package com.prirator.xyz.baselibrary.interfaces;

import android.app.Activity;

/**
 * Description: 获取当前Activity
 */
public interface ActivityRegister {
    Activity getCurrentActivity() throws Exception;
}

/*
 * Part of the React Native stand-in: the host activity's back handling, used when JS does not
 * take the back press.
 */
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}

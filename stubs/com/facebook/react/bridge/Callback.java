/*
 * Part of the React Native stand-in: a JS function that native code calls back with results.
 */
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}

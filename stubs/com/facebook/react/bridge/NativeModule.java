/*
 * Part of the React Native stand-in: a native module; JS finds it by its name.
 */
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}

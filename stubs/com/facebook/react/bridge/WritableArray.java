/*
 * Part of the React Native stand-in: an array that native code fills for JS.
 */
package com.facebook.react.bridge;

public interface WritableArray extends ReadableArray {
    void pushString(String value);
}

/*
 * Part of the React Native stand-in (React Native's bridge needs native libraries that no JVM
 * loads): a map handed between native code and JS, here backed by Java collections.
 */
package com.facebook.react.bridge;

public interface ReadableMap {
    boolean hasKey(String name);
}

/*
 * Part of the React Native stand-in: walks the keys of a ReadableMap.
 */
package com.facebook.react.bridge;

public interface ReadableMapKeySetIterator {
    boolean hasNextKey();

    String nextKey();
}

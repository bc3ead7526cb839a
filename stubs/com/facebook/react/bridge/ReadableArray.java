/*
 * Part of the React Native stand-in: an array handed between native code and JS, backed by a list.
 */
package com.facebook.react.bridge;

import java.util.ArrayList;

public interface ReadableArray {
    int size();

    String getString(int index);

    ArrayList<Object> toArrayList();
}

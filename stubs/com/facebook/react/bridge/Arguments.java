/*
 * Part of the React Native stand-in: creates the maps and arrays handed to JS.
 */
package com.facebook.react.bridge;

import java.util.Map;

public class Arguments {
    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    public static WritableArray createArray() {
        return new JavaOnlyArray();
    }

    public static WritableMap makeNativeMap(Map<String, Object> objects) {
        return JavaOnlyMap.from(objects);
    }
}

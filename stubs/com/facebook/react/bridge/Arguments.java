/*
 * Part of the React Native stand-in: creates the maps handed to JS.
 */
package com.facebook.react.bridge;

public class Arguments {
    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }
}

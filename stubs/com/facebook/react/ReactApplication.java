/*
 * Part of the React Native stand-in: an application that holds a ReactNativeHost.
 */
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}

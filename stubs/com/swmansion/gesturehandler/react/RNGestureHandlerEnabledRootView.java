/*
 * Stand-in for react-native-gesture-handler's root view (part of the React Native stand-in): no
 * JS gestures run, so it is the plain root view.
 */
package com.swmansion.gesturehandler.react;

import android.content.Context;

import com.facebook.react.ReactRootView;

public class RNGestureHandlerEnabledRootView extends ReactRootView {
    public RNGestureHandlerEnabledRootView(Context context) {
        super(context);
    }
}

/*
 * Registers RNShadowView with React Native under REACT_CLASS, so JS must use that exact name; each
 * mounted instance gets a new view built with its themed context.
 */
package com.prirator.xyz.function.rn.ui.view;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;

public class RNShadowViewManager extends ViewGroupManager<RNShadowView> {

    public static final String REACT_CLASS = "RNShadowView";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public RNShadowView createViewInstance(ThemedReactContext reactContext) {
        return new RNShadowView(reactContext);
    }

}

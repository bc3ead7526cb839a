/*
 * Gives navigators a shared title-bar look: a background colour resource and a title drawn at size
 * 20 in a fixed colour. The class is abstract, so concrete navigators extend it.
 */
package com.prirator.xyz.baselibrary.imps.navigator;

import android.graphics.Color;

import com.prirator.xyz.baselibrary.R;
import com.prirator.xyz.baselibrary.views.titlebar.INavigator;
import com.prirator.xyz.baselibrary.views.titlebar.ISetNavigatorBackGround;
import com.prirator.xyz.baselibrary.views.titlebar.ISetNavigatorTitleStyle;

/**
 * 导航样式
 */
public abstract class XYZNavigator implements INavigator {

    @Override
    public ISetNavigatorBackGround background() {
        return (view) -> view.setBackgroundResource(R.color.public_navigator_color_new);
    }

    @Override
    public ISetNavigatorTitleStyle titleStyle() {
        return (view) -> {
            // A bare setTextSize value is in sp, so the title follows the user's font scale.
            view.setTextSize(20);
            view.setTextColor(Color.parseColor("#1D2023"));
        };
    }

}

/*
 * Standard title bar setup for the mall screens: a back arrow on the left, the given title in the
 * center at size 20 with a fixed dark color, and the caller's right items. The background is the
 * mall drawable unless a custom ISetNavigatorBackGround has been set. That setter only takes
 * effect if it is called before background() is read.
 */
package com.prirator.xyz.business.intergralmall.navigator;

import android.graphics.Color;

import com.prirator.xyz.baselibrary.basic.IFinish;
import com.prirator.xyz.baselibrary.views.titlebar.INavigator;
import com.prirator.xyz.baselibrary.views.titlebar.INavigatorItem;
import com.prirator.xyz.baselibrary.views.titlebar.ISetNavigatorBackGround;
import com.prirator.xyz.baselibrary.views.titlebar.ISetNavigatorTitleStyle;
import com.prirator.xyz.business.intergralmall.R;

import java.util.Collections;
import java.util.List;

/**
 * 头部导航栏标准配置
 */
public class IntegralMallNavigator implements INavigator {

    private final IFinish finish;
    private final String title;
    private List<INavigatorItem> rightItems;
    /**
     * Optional; while null, background() falls back to shape_integral_bg.
     */
    ISetNavigatorBackGround setNavigatorBackGround;

    public void setSetNavigatorBackGround(ISetNavigatorBackGround setNavigatorBackGround) {
        this.setNavigatorBackGround = setNavigatorBackGround;
    }

    public IntegralMallNavigator(IFinish finish, String title, List<INavigatorItem> rightItems) {
        this.finish = finish;
        this.title = title;
        this.rightItems = rightItems;
    }

    @Override
    public List<INavigatorItem> leftItems() {
        // Builds a new single-item list on each call, holding a back item that shares this
        // navigator's IFinish.
        return Collections.singletonList(new IntegralMallBackNavigator(finish));
    }

    @Override
    public ISetNavigatorBackGround background() {
        if (setNavigatorBackGround != null) {
            return setNavigatorBackGround;
        }
        return view -> view.setBackgroundResource(R.drawable.shape_integral_bg);
    }

    @Override
    public String centerText() {
        return title;
    }

    @Override
    public ISetNavigatorTitleStyle titleStyle() {
        return view -> {
            view.setTextSize(20);
            view.setTextColor(Color.parseColor("#1D2023"));
        };
    }

    @Override
    public List<INavigatorItem> rightItems() {
        // Returned exactly as it was passed to the constructor, including null.
        return rightItems;
    }
}

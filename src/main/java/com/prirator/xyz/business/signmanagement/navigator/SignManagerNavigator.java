/*
 * Title bar setup for the sign-in screen: a single back item on the left, a fixed center title and
 * no right items.
 */
package com.prirator.xyz.business.signmanagement.navigator;

import com.prirator.xyz.baselibrary.basic.IBasicV;
import com.prirator.xyz.baselibrary.imps.navigator.XYZNavigator;
import com.prirator.xyz.baselibrary.imps.navigator.item.BackNavigatorItem;
import com.prirator.xyz.baselibrary.views.titlebar.INavigatorItem;

import java.util.Collections;
import java.util.List;

public class SignManagerNavigator extends XYZNavigator {



    /**
     * Kept only so leftItems can hand it to the back item.
     */
    private IBasicV activity;
    public SignManagerNavigator(IBasicV activity) {
        this.activity=activity;
    }

    @Override
    public List<INavigatorItem> leftItems() {
        // A new back item and list are built on every call.
        return Collections.singletonList((INavigatorItem) new BackNavigatorItem(activity));
    }

    @Override
    public String centerText() {
        return "打卡攒分";
    }

    @Override
    public List<INavigatorItem> rightItems() {
        // Returns null rather than an empty list.
        return null;
    }
}

/*
 * Title bar settings for login screens: a back item on the left that finishes through the given
 * IFinish, a settable center title, and optional right-side items. The back item is created
 * lazily, unless a custom one has been set, and is then reused on later calls.
 */
package com.prirator.xyz.business.userlogin.navigator;

import com.prirator.xyz.baselibrary.basic.IFinish;
import com.prirator.xyz.baselibrary.imps.navigator.XYZNavigator;
import com.prirator.xyz.baselibrary.imps.navigator.item.BackNavigatorItem;
import com.prirator.xyz.baselibrary.views.titlebar.INavigatorItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LoginNavigator extends XYZNavigator {
    private BackNavigatorItem backNavigatorItem;
    private IFinish finishImp;
    private String centerText;
    private List<INavigatorItem> rightItems;
    public LoginNavigator(IFinish finishImp){
        this.finishImp = finishImp;
    }

    public void setCenterText(String centerText) {
        this.centerText = centerText;
    }

    public void setRightItems(List<INavigatorItem> rightItems) {
        this.rightItems = rightItems;
    }
    /**
     * Replaces any earlier right items with a new list holding just this one item.
     */
    public void setRightItem(INavigatorItem rightItem){
        List<INavigatorItem> items = new ArrayList<>();
        items.add(rightItem) ;
        this.rightItems = items;
    }
    @Override
    public List<INavigatorItem> leftItems() {
        // Built from finishImp on first call and reused afterwards; a non-null item set through
        // setBackNavigatorItem is returned instead.
        if (backNavigatorItem == null){
            backNavigatorItem = new BackNavigatorItem(finishImp) ;
        }
        return Collections.singletonList((INavigatorItem)backNavigatorItem);
    }

    public void setBackNavigatorItem(BackNavigatorItem backNavigatorItem) {
        this.backNavigatorItem = backNavigatorItem;
    }

    @Override
    public String centerText() {
        return centerText;
    }

    @Override
    public List<INavigatorItem> rightItems() {
        // Returns null when neither right-item setter has been called.
        return rightItems;
    }
}

/*
 * Left title bar item that shows the left arrow icon and closes the current screen through the
 * IFinish given at construction.
 */
package com.prirator.xyz.business.intergralmall.navigator;

import android.view.View;

import com.prirator.xyz.baselibrary.basic.IFinish;
import com.prirator.xyz.baselibrary.views.titlebar.INavigatorItem;
import com.prirator.xyz.business.intergralmall.R;

public class IntegralMallBackNavigator implements INavigatorItem {

    private IFinish finish;

    public IntegralMallBackNavigator(IFinish finish) {
        this.finish = finish;
    }

    @Override
    public int getIconResId() {
        return R.mipmap.home_icon_left_arrow;
    }

    @Override
    public View.OnClickListener getClickListener() {
        // Each call makes a new listener, and every one of them calls finish() on the same
        // IFinish.
        return v -> finish.finish();
    }

    @Override
    public String getName() {
        // Returns no name, so the item carries only its icon.
        return null;
    }
}

/*
 * Describes a title-bar back button: a left-arrow icon with no name, whose click calls finish on
 * the IFinish passed to the constructor.
 */
package com.prirator.xyz.baselibrary.imps.navigator.item;

import android.view.View;

import com.prirator.xyz.baselibrary.R;
import com.prirator.xyz.baselibrary.basic.IFinish;
import com.prirator.xyz.baselibrary.views.titlebar.INavigatorItem;

/**
 * 返回 Item
 */
public class BackNavigatorItem implements INavigatorItem {
    private IFinish finish;

    public BackNavigatorItem(IFinish finish) {
        this.finish = finish;
    }

    @Override
    public int getIconResId() {
        return R.mipmap.home_icon_left_arrow;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public View.OnClickListener getClickListener() {
        return (view)->{
            // A null IFinish makes the click do nothing instead of throwing.
            if(null != finish){
                finish.finish();
            }
        };
    }

}

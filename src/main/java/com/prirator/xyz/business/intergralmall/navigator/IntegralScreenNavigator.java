/*
 * Right title bar item with an icon chosen by the caller. On click it asks the factory for a pop
 * item, shows it if one is returned, and then passes an event key to
 * IntegralMallPointRecode.recode.
 */
package com.prirator.xyz.business.intergralmall.navigator;

import android.view.View;

import com.prirator.xyz.baselibrary.views.titlebar.INavigatorItem;
import com.prirator.xyz.business.intergralmall.R;
import com.prirator.xyz.business.intergralmall.manager.IntegralMallPointRecode;
import com.prirator.xyz.business.intergralmall.modules.interfaces.IGetShowPopItemFactory;
import com.prirator.xyz.business.intergralmall.navigator.interfaces.IShowPopItem;

/**
 * 标准自定义筛选右边菜单
 */
public class IntegralScreenNavigator implements INavigatorItem {

    private int resId;
    private IGetShowPopItemFactory showPopItemFactory;

    public IntegralScreenNavigator(int resId, IGetShowPopItemFactory showPopItemFactory) {
        this.resId = resId;
        this.showPopItemFactory = showPopItemFactory;
    }

    @Override
    public int getIconResId() {
        return resId;
    }

    @Override
    public View.OnClickListener getClickListener() {
        return v -> {
            if (null != showPopItemFactory) {
                // The factory is asked again on every click, so it decides which pop item is shown
                // each time.
                IShowPopItem showPopItem = showPopItemFactory.get();
                if (null != showPopItem) {
                    showPopItem.show();
                }
            }
            // Runs even when no pop item was shown; icon R.mipmap.iv_px_n gives "IntegralMall12",
            // and any other icon gives "IntegralMall13".
            IntegralMallPointRecode.recode(resId == R.mipmap.iv_px_n ? "IntegralMall12" : "IntegralMall13");
        };
    }

    @Override
    public String getName() {
        return null;
    }
}

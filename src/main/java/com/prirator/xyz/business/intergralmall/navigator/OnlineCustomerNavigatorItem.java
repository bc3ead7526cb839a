/*
 * Right title bar item with the customer service icon; a click opens customer service for the held
 * Activity through ICustomService, then passes an event key to IntegralMallPointRecode.recode.
 */
package com.prirator.xyz.business.intergralmall.navigator;

import android.app.Activity;
import android.view.View;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.ICustomService;
import com.prirator.xyz.baselibrary.views.titlebar.INavigatorItem;
import com.prirator.xyz.business.intergralmall.R;
import com.prirator.xyz.business.intergralmall.manager.IntegralMallPointRecode;

/**
 * 在线客服导航栏
 */
public class OnlineCustomerNavigatorItem implements INavigatorItem {

    private Activity activity;

    public OnlineCustomerNavigatorItem(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getIconResId() {
        return R.mipmap.iv_icon_kefu;
    }

    @Override
    public View.OnClickListener getClickListener() {
        return v -> {
            // Looked up on each click; when no service is registered the jump is skipped, but the
            // event key is still passed on.
            ICustomService customService = GlobalServiceManager.getService(ICustomService.class);
            if (null != customService) {
                customService.gotoCustomerService(activity, null, 1, "");
            }
            // The key carries the activity's simple class name, e.g. a class named GiftActivity
            // yields "IntegralMall32_GiftActivity".
            IntegralMallPointRecode.recode("IntegralMall32_" + activity.getClass().getSimpleName());

        };
    }

    @Override
    public String getName() {
        return null;
    }
}

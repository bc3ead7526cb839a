/*
 * Opens the points-mall 我的礼物 page, whose title bar carries a single online-customer button on the
 * right; the class sets no layout resource, leaves initView and initData empty, and so loads no
 * data itself.
 */
package com.prirator.xyz.business.intergralmall.ui.activity;

import com.prirator.xyz.baselibrary.interfaces.IGetPagerData;
import com.prirator.xyz.baselibrary.views.titlebar.INavigatorItem;
import com.prirator.xyz.baselibrary.views.titlebar.INavigatorManager;
import com.prirator.xyz.baselibrary.views.titlebar.NavigatorManager;
import com.prirator.xyz.business.intergralmall.navigator.IntegralMallNavigator;
import com.prirator.xyz.business.intergralmall.navigator.OnlineCustomerNavigatorItem;

import java.util.Collections;
import java.util.List;

/**
 * 积分商城，积分礼物界面
 */
public class MyIntergralGiftActivity extends IntegralMallBaseActivity {
    @Override
    public int bindLayoutId() {
        return 0;
    }


    @Override
    public void initView() {

    }

    @Override
    protected INavigatorManager createNavigatorManager() {
        // singletonList gives a fixed one-item list, so no further right buttons can be added to
        // it.
        List<INavigatorItem> right = Collections.singletonList(new OnlineCustomerNavigatorItem(this));
        return new NavigatorManager(new IntegralMallNavigator(this, "我的礼物", right));
    }

    @Override
    public void initData(IGetPagerData iGetPagerData) {

    }
}

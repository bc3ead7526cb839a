/*
 * Page callbacks that the base activity and fragment call while building a page.
 */
package com.prirator.xyz.baselibrary.basic;

import android.view.View;

import com.prirator.xyz.baselibrary.interfaces.IGetPagerData;

/**
 * 基础接口类
 */
public interface IBasicPager extends IBasicV {
    /** 初始化View **/
    void initView();

    /** 初始化数据 **/
    void initData(IGetPagerData pagerData);

    /** 找出本地View **/
    <T extends View> T fv(int id);

    int bindLayoutId();

    /**
     * The base classes inflate bindLayoutId only when this returns null.
     */
    public View bindLayoutView();
}

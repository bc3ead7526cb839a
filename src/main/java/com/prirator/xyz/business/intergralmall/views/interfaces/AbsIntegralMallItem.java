/*
 * Base for an integral-mall main-screen item: initDatas converts the raw bean through the injected
 * parser and hands the result to the subclass's initData.
 */
package com.prirator.xyz.business.intergralmall.views.interfaces;

import android.view.View;

import com.prirator.xyz.baselibrary.interfaces.IParese;

/**
 * 功能说明: 积分商城主界面 item 的抽象类
 */

public abstract class AbsIntegralMallItem<T, M> {

    private IParese<T, M> parse;

    public AbsIntegralMallItem(IParese<T, M> parse) {
        this.parse = parse;
    }

    public void initDatas(T bean) {
        M data = parse.parse(bean);
        initData(data);
    }

    protected abstract void initData(M data);

    public abstract View getItemView();

}

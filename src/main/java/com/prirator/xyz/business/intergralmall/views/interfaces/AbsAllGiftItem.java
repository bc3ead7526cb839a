/*
 * Base for an all-gift view item: initDatas runs the injected parser on the raw bean and hands the
 * result to the subclass's initData, while getItemView exposes the view.
 */
package com.prirator.xyz.business.intergralmall.views.interfaces;

import android.view.View;

import com.prirator.xyz.baselibrary.interfaces.IParese;

/**
 * 用来 构造，各个礼品内容界面，item在列表中用到，更新数据，各个重点
 *
 */

public abstract class AbsAllGiftItem<T, M> {


    private IParese<T, M> parse;

    public AbsAllGiftItem(IParese<T, M> parse) {
        this.parse = parse;
    }

    public void initDatas(T bean) {
        M data = parse.parse(bean);
        initData(data);
    }

    protected abstract void initData(M data);

    public abstract View getItemView();
}

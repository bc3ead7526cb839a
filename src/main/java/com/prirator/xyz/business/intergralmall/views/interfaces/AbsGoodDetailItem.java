/*
 * Base for a goods-detail view item: initDatas parses the raw bean and passes the result with the
 * detail status to initData.
 */
package com.prirator.xyz.business.intergralmall.views.interfaces;

import android.content.Context;
import android.view.View;

import com.prirator.xyz.baselibrary.interfaces.IParese;
import com.prirator.xyz.business.intergralmall.beans.GoodDetailStatus;

/**
 * 用来 构造，商品详情界面，各个重点
 *
 */

public abstract class AbsGoodDetailItem<T, M> {


    private IParese<T, M> parse;
    private final Context context;

    public AbsGoodDetailItem(Context context, IParese<T, M> parse) {
        this.context = context;
        this.parse = parse;
        // Runs inside the base constructor, before any subclass field initializer or constructor
        // body, so an override sees only state the base has already set.
        getItemView();
    }

    public void initDatas(T bean, GoodDetailStatus status) {
        M data = parse.parse(bean);
        initData(data, status);
    }

    protected abstract void initData(M data, GoodDetailStatus status);

    protected Context getContext() {
        return context;
    }

    public abstract View getItemView();
}

/*
 * Binds rows from a List of items only; subclasses implement initItemViewData.
 */
package com.prirator.baseandroid.adapter;

import android.content.Context;

import com.prirator.baseandroid.db.bean.DBean;

import java.util.List;

/**
 * [基础的数据列表的适配器]
 *
 * @Description: [只用到集合数据data]
 */
public abstract class BasicAdapter<M> extends AbsBasicAdapter<M, DBean> {

    public BasicAdapter(Context context, List<M> dataBean) {
        super(context, dataBean);
    }

}

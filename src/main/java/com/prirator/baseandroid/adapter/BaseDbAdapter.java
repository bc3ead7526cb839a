/*
 * Binds rows from a DBean's cursor: for each position it moves the cursor, fills the single bean
 * from that row, and hands the bean to initDbItemViewData.
 */
package com.prirator.baseandroid.adapter;

import android.content.Context;
import android.view.View;

import com.prirator.baseandroid.db.bean.DBean;

/**
 * [基础的数据库数据填充的适配器]
 *
 * @Description: [通过EntityBean的cursor]
 */
public abstract class BaseDbAdapter<T extends DBean> extends AbsBasicAdapter<T, DBean> {

    public BaseDbAdapter(Context context, T bean) {
        super(context, bean);
    }

    @Override
    protected View initItemViewData(int position, T t, View convertView) {
        // The bean is one shared instance, so after this call it holds only this row's values.
        cursor.moveToPosition(position);
        t.fillData(cursor);
        return initDbItemViewData(position, t, convertView);
    }

    protected abstract View initDbItemViewData(int position, T t, View convertView);


}

/*
 * Wraps one prebuilt view as the only row of a list adapter, so the whole home page content can
 * sit inside a pull-to-refresh list. getView returns that same view every time, ignoring position
 * and convertView.
 */
package com.prirator.xyz.business.intergralmall.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 积分商城首页放入下拉刷新列表的adapter：整个首页内容是列表唯一的一行
 */
public class IntergralMallHomeDragRefreshAdapter extends BaseAdapter {

    private final View content;

    public IntergralMallHomeDragRefreshAdapter(View content) {
        this.content = content;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return content;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return content;
    }
}

/*
 * Lists strings as TextViews built in code and draws the entry at selectedIndex in orange-red and
 * every other entry in black.
 */
package com.prirator.xyz.business.intergralmall.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirator.xyz.baselibrary.utils.DeviceUtils;

import java.util.List;

/**
 * 用于展现积分区间的adapter
 */
public class IntegralSectionAdapter extends BaseAdapter {

    private final List<String> values;
    private final Context context;
    /**
     * -1 matches no position, so nothing is highlighted until an index is set.
     */
    private int selectedIndex = -1;

    public IntegralSectionAdapter(Context context, List<String> values) {
        this.context = context;
        this.values = values;
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public Object getItem(int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new TextView(context);
            int unit = DeviceUtils.getUnitDp(context);
            // Left and vertical padding are multiples of the unit returned by DeviceUtils.
            convertView.setPadding(10 * unit, 15 * unit, 0, 15 * unit);
            ((TextView)convertView).setTextSize(15);
            ((TextView)convertView).setTextColor(Color.parseColor("#000000"));
        }
        // The colour is reset on every bind because recycled views keep the colour from their
        // previous position.
        if (selectedIndex == position) {
            ((TextView)convertView).setTextColor(Color.parseColor("#f95731"));
        } else {
            ((TextView)convertView).setTextColor(Color.parseColor("#000000"));
        }
        ((TextView)convertView).setText(values.get(position));
        return convertView;
    }

    /**
     * No refresh is triggered here, so the caller must call notifyDataSetChanged for the highlight
     * to move.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }
}

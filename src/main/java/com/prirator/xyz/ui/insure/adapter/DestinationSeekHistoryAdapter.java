/*
 * Lists search results given as String arrays, showing only element 0 of each in a recycled row.
 * getItem returns the whole array, and ids are plain positions.
 */
package com.prirator.xyz.ui.insure.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirator.xyz.R;

import java.util.List;

/**
 * 目的地搜索结果，每行为 {国家名, 洲序号, 国家序号}
 */
public class DestinationSeekHistoryAdapter extends BaseAdapter {

    private Context context;
    private List<String[]> results;

    public DestinationSeekHistoryAdapter(Context context, List<String[]> results) {
        this.context = context;
        this.results = results;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_destination_search, parent, false);
        TextView tv = (TextView) convertView.findViewById(R.id.tv_destination_search_name);
        // Each array needs at least one element; the later ones are not shown and reach callers
        // only through getItem.
        tv.setText(results.get(position)[0]);
        return convertView;
    }
}

/*
 * Feeds one list of area items at a time to an AdapterView. It starts with provinces, and
 * notifyAreaDataChanged swaps in another level and refreshes. Each row shows the item's name, and
 * the item's type is found at draw time by checking whether it is a Province, City or County.
 */
package com.prirator.xyz.ui.insure.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirator.xyz.R;
import com.prirator.xyz.model.insure.area.City;
import com.prirator.xyz.model.insure.area.County;
import com.prirator.xyz.model.insure.area.Province;

import java.util.List;

/**
 * 地区选择列表，同一时刻只显示一级（省、市或区县）
 */
public class AreaSelectAdapter extends BaseAdapter {

    private Context context;
    /**
     * Holds whichever level is shown, so it is typed as List<?> and getView tells items apart with
     * instanceof.
     */
    private List<?> areas;

    public AreaSelectAdapter(Context context, List<Province> provinces) {
        this.context = context;
        this.areas = provinces;
    }

    /**
     * 换成另一级的地区列表并刷新
     */
    public void notifyAreaDataChanged(List<?> areas) {
        this.areas = areas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return areas.size();
    }

    @Override
    public Object getItem(int position) {
        return areas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list offers one and inflates a new row only otherwise.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_area_select, parent, false);
        TextView tv = (TextView) convertView.findViewById(R.id.tv_area_name);
        Object item = areas.get(position);
        if (item instanceof Province) {
            tv.setText(((Province) item).getName());
        } else if (item instanceof City) {
            tv.setText(((City) item).getName());
        } else if (item instanceof County) {
            tv.setText(((County) item).getName());
        }
        return convertView;
    }
}

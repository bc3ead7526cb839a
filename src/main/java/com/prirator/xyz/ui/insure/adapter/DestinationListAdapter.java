/*
 * Drives an expandable list where each group is a Continent and each child is one of its leaves, a
 * Country. The caller's SparseArray of selected countries, keyed by the country id as an int,
 * decides which child rows show the check mark. The array is read at draw time, so changes the
 * caller makes to it show once rows are drawn again. notifyAreaDataChanged swaps in a new group
 * list and refreshes.
 */
package com.prirator.xyz.ui.insure.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirator.xyz.R;
import com.prirator.xyz.model.insure.country.Continent;
import com.prirator.xyz.model.insure.country.Country;

import java.util.ArrayList;

/**
 * 目的地列表：按分组列出国家，已选国家（以id为键）打勾
 */
public class DestinationListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private ArrayList<Continent> continents;
    /**
     * Kept by reference, the caller's own array; only indexOfKey is used, so the stored Country
     * values do not matter here.
     */
    private SparseArray<Country> selectedCountrys;

    public DestinationListAdapter(Context context, ArrayList<Continent> continents, SparseArray<Country> selectedCountrys) {
        this.context = context;
        this.continents = continents;
        this.selectedCountrys = selectedCountrys;
    }

    public void notifyAreaDataChanged(ArrayList<Continent> continents) {
        this.continents = continents;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return continents.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return continents.get(groupPosition).getLeaves().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return continents.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return continents.get(groupPosition).getLeaves().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, so they shift when the list changes; hasStableIds returns false to
        // match.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_destination_group, parent, false);
        TextView tv = (TextView) convertView.findViewById(R.id.tv_destination_group);
        tv.setText(continents.get(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_destination_child, parent, false);
        Country country = (Country) getChild(groupPosition, childPosition);
        TextView tv = (TextView) convertView.findViewById(R.id.tv_destination_name);
        tv.setText(country.getName());
        ImageView check = (ImageView) convertView.findViewById(R.id.iv_destination_check);
        // The string id must parse as an int to be looked up, and a non-numeric id throws
        // NumberFormatException; e.g. id "12" looks up key 12, and the row is checked when
        // indexOfKey returns 0 or more.
        boolean checked = selectedCountrys.indexOfKey(Integer.parseInt(country.getId())) >= 0;
        // INVISIBLE rather than GONE keeps the row's layout the same whether or not it is checked.
        check.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}

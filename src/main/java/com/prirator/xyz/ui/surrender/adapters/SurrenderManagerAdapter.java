/*
 * Holds the surrender rows shown in a list and draws each one through a reusable
 * SurrenderItemView. clearAdaperData and addAdapterData change the list without refreshing it, so
 * callers must call notifyDataSetChanged after them. deleteSurrenderDto and modifySurrenderDto
 * find a row by surrender id and refresh the list themselves.
 */
package com.prirator.xyz.ui.surrender.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prirator.xyz.ui.surrender.beans.SurrenderDto;
import com.prirator.xyz.ui.surrender.views.SurrenderItemView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SurrenderManagerAdapter extends BaseAdapter {

    private List<SurrenderDto> surrenderArray = new ArrayList<SurrenderDto>();

    public SurrenderManagerAdapter() {
        super();
        // Runs once for each adapter, before getView creates any item view.
        SurrenderItemView.inits();
    }

    public void clearAdaperData() {
        surrenderArray.clear();
    }

    public void addAdapterData(List<SurrenderDto> surrenderDtoList) {
        surrenderArray.addAll(surrenderDtoList);
    }

    public void deleteSurrenderDto(SurrenderDto curSurrenderDto) {
        // The explicit iterator lets the matching row be removed during the loop without a
        // ConcurrentModificationException, and only the first row with an equal id is removed.
        Iterator<SurrenderDto> surrenderDtoIterator = surrenderArray.iterator();
        while (surrenderDtoIterator.hasNext()) {
            final SurrenderDto surrenderDto = surrenderDtoIterator.next();
            if (surrenderDto.getSurrenderId().equals(curSurrenderDto.getSurrenderId())) {
                surrenderDtoIterator.remove();
                break;
            }
        }

        notifyDataSetChanged();
    }

    public void modifySurrenderDto(SurrenderDto curSurrenderDto) {
        // Only the material list and the status are copied into the first row with that id, and
        // the row keeps its other fields.
        for (SurrenderDto surrenderDto : surrenderArray) {
            if (surrenderDto.getSurrenderId().equals(curSurrenderDto.getSurrenderId())) {
                surrenderDto.setSurrenderMaterialArray(curSurrenderDto.getSurrenderMaterialArray());
                surrenderDto.setSurrenderStatus(curSurrenderDto.getSurrenderStatus());
                break;
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return surrenderArray.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SurrenderItemView surrenderItem = null;
        // A recycled view is cast to SurrenderItemView, which works because getView never returns
        // any other view type.
        if (convertView == null) {
            surrenderItem = new SurrenderItemView(parent.getContext());
        } else {
            surrenderItem = (SurrenderItemView) convertView;
        }

        surrenderItem.bindPosition(position);
        surrenderItem.bindData(surrenderArray.get(position));
        return surrenderItem;
    }

}

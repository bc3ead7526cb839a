/*
 * Shows a list of Plan.Bank items, one name per row, reusing recycled rows. getItem hands back the
 * Bank object at a position, and ids are plain positions.
 */
package com.prirator.xyz.ui.insure.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirator.xyz.R;
import com.prirator.xyz.model.plan.Plan;

import java.util.List;

/**
 * 开户银行列表
 */
public class SelectedBankAdapter extends BaseAdapter {

    private Context context;
    private List<Plan.Bank> banks;

    public SelectedBankAdapter(Context context, List<Plan.Bank> banks) {
        this.context = context;
        // The list is kept by reference; changes to it need notifyDataSetChanged, which this class
        // never calls itself.
        this.banks = banks;
    }

    @Override
    public int getCount() {
        return banks.size();
    }

    @Override
    public Object getItem(int position) {
        return banks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_selected_bank, parent, false);
        TextView tv = (TextView) convertView.findViewById(R.id.tv_bank_name);
        tv.setText(banks.get(position).getName());
        return convertView;
    }
}

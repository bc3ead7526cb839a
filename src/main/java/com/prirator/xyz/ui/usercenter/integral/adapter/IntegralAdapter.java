/*
 * Binds a list of points records to rows of an AdapterView: getCount follows the list size, and
 * getView fills one item_integral row per record with the signed amount, its time and its remark,
 * reusing recycled rows when given.
 */
package com.prirator.xyz.ui.usercenter.integral.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirator.xyz.R;
import com.prirator.xyz.ui.usercenter.integral.bean.PointsDetails;
import com.prirator.xyz.baselibrary.utils.ViewUtils;

import java.util.List;

/**
 * 适配器
 */

public class IntegralAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Held by reference, not copied, so later changes to the caller's list appear once the adapter
     * is redrawn.
     */
    private final List<PointsDetails> pointsDetails;

    public IntegralAdapter(Context context, List<PointsDetails> pointsDetails) {
        this.context = context;
        this.pointsDetails = pointsDetails;
    }

    @Override
    public int getCount() {
        return pointsDetails.size();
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
        // A recycled row already holds the inflated layout, so only new rows are inflated; every
        // field is still rewritten below.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_integral,null);
        }

        TextView point = ViewUtils.fv(R.id.tv_integral_point,convertView);
        TextView time = ViewUtils.fv(R.id.tv_integral_time,convertView);
        TextView remake = ViewUtils.fv(R.id.tv_integral_remake,convertView);

        PointsDetails pd = pointsDetails.get(position);
        // E.g. an added record of 20 shows as +20积分 in #f75730, a deducted one as -20积分 in
        // #333333.
        point.setText((pd.isAddPoints()?"+":"-")+pd.getPoints()+"积分");
        point.setTextColor(Color.parseColor(pd.isAddPoints()?"#f75730":"#333333"));
        time.setText(pd.getAddTime());
        remake.setText(pd.getRemark());
        return convertView;
    }




}

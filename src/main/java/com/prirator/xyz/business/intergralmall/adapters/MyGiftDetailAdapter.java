/*
 * Binds each redeemed-gift record to a row showing its image, name, quantity and points spent.
 * Child views are found once per new row and kept in a ViewHolder stored in the row's tag.
 */
package com.prirator.xyz.business.intergralmall.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prirator.xyz.business.intergralmall.R;
import com.prirator.xyz.business.intergralmall.beans.GiftRedeemRecordDetails;

import java.util.List;

/**
 * ”兑换详情“
 */
public class MyGiftDetailAdapter extends BaseAdapter{

    private Context context;
    private List<GiftRedeemRecordDetails> giftOrderDetails;

    public MyGiftDetailAdapter(Context context, List<GiftRedeemRecordDetails> giftOrderDetails){
        this.context = context;
        this.giftOrderDetails = giftOrderDetails;
    }
    @Override
    public int getCount() {
        return giftOrderDetails.size();
    }

    @Override
    public Object getItem(int i) {
        return giftOrderDetails.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder viewHolder= null;
        // Only freshly inflated rows are searched with findViewById; recycled rows take the cached
        // holder from their tag, so every row is assumed to come from this adapter's layout.
        if (convertView == null){
            convertView= LayoutInflater.from(context).inflate(R.layout.ac_my_gift_detail_item, null);

            viewHolder= new ViewHolder();
            viewHolder.iv_gift= (ImageView) convertView.findViewById(R.id.iv_ac_mygift_detail_pic);
            viewHolder.tv_name= (TextView) convertView.findViewById(R.id.tv_ac_mygift_detail_name);
            viewHolder.tv_num= (TextView) convertView.findViewById(R.id.tv_ac_mygift_detail_num);
            viewHolder.tv_points= (TextView) convertView.findViewById(R.id.tv_ac_mygift_detail_cost_points);

            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }

        //设置图片
        String address=  "http://www.giftmall.example" + giftOrderDetails.get(i).getImgUrls()[0];
        // The picture URL is the record's first image path appended to a fixed host prefix, so
        // each record must carry at least one path.
        Glide.with(context).load(address).into(viewHolder.iv_gift);

        viewHolder.tv_name.setText(giftOrderDetails.get(i).getGiftName());
        viewHolder.tv_num.setText("数量:"+giftOrderDetails.get(i).getGiftNumber());
        // A record with 200 total points shows "花费积分:200积分".
        viewHolder.tv_points.setText("花费积分:"+giftOrderDetails.get(i).getTotalPoints()+"积分");

        return convertView;
    }

    /**
     * Holds the four views bound per row so getView can refill a recycled row without looking them
     * up again.
     */
    class ViewHolder{
        ImageView iv_gift;
        TextView tv_name;
        TextView tv_num;
        TextView tv_points;
    }
}

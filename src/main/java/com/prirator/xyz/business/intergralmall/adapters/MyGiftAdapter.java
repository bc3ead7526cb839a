/*
 * Binds redeemed-gift records to rows showing order number, delivery status, image, quantity,
 * points and name, with child views cached in a ViewHolder kept in the row's tag. The delivery
 * status chooses the label and colour, and through setBtn it decides whether the remind-to-ship
 * button appears. For pending records, notDelivered reads the "data" string from the "remind"
 * preferences to show the button as already reminded, or attaches a click that appends the record
 * id, commits, and disables the button.
 */
package com.prirator.xyz.business.intergralmall.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.prirator.xyz.business.intergralmall.R;
import com.prirator.xyz.business.intergralmall.beans.GiftRedeemRecordDetails;

import java.util.List;

/**
 * “我的兑换”-“商品总”
 */
public class MyGiftAdapter extends BaseAdapter{

    private Context context;
    private List<GiftRedeemRecordDetails> list;

    public MyGiftAdapter(Context context, List<GiftRedeemRecordDetails> giftRedeemRecordList){
        this.context = context;
        this.list = giftRedeemRecordList;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder viewHolder= null;
        // The layout is inflated and searched once per new row; recycled rows get their holder
        // back from the tag.
        if (convertView == null){
            convertView= LayoutInflater.from(context).inflate(R.layout.ac_my_gift_item, null);

            viewHolder= new ViewHolder();
            viewHolder.tv_order_number= (TextView) convertView.findViewById(R.id.tv_ac_mygift_order_number);
            viewHolder.tv_state= (TextView) convertView.findViewById(R.id.tv_ac_mygift_order_state);
            viewHolder.iv_gift= (ImageView) convertView.findViewById(R.id.iv_ac_mygift_pic);
            viewHolder.iv_detail= (ImageView) convertView.findViewById(R.id.iv_ac_mygift_item);
            viewHolder.tv_des= (TextView) convertView.findViewById(R.id.tv_ac_mygift_product_name);
            viewHolder.tv_num= (TextView) convertView.findViewById(R.id.tv_ac_mygift_product_number);
            viewHolder.tv_points= (TextView) convertView.findViewById(R.id.tv_ac_mygift_cost_points);
            viewHolder.btn= (Button) convertView.findViewById(R.id.btn_ac_mygift_warn);

            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_order_number.setText("订单号:"+list.get(i).getRedeemRecordIdOri());

        /*设置发货状态*/
        long status= list.get(i).getGiftDeliveryStatus();// 礼品发货状态 - 1待发货 2已发货 其他已撤销
        // Status 1 is pending (orange, button shown), 2 is shipped (green), and any other value,
        // such as 0, is shown as revoked (grey).
        if (status == 1){
            viewHolder.tv_state.setText("待发货");
            viewHolder.tv_state.setTextColor(Color.parseColor("#f75730"));

            setBtn(1, viewHolder, i);
        }else if(status == 2){
            setBtn(2, viewHolder, i);
            viewHolder.tv_state.setText("已发货");
            viewHolder.tv_state.setTextColor(Color.parseColor("#35d59b"));
        }else{
            setBtn(3, viewHolder, i);
            viewHolder.tv_state.setText("已撤销");
            viewHolder.tv_state.setTextColor(Color.parseColor("#333333"));
        }

        //设置图片
        String address=  "http://www.giftmall.example" + list.get(i).getImgUrls()[0];
        // The image path is the first element of getImgUrls appended to a fixed host prefix, so
        // each record needs at least one path.
        Glide.with(context).load(address).into(viewHolder.iv_gift);

        /*设置订单数量*/
        viewHolder.tv_num.setText("数量:"+list.get(i).getGiftNumber());

        /*设置总共花费积分*/
        viewHolder.tv_points.setText("花费积分:"+list.get(i).getTotalPoints() + "积分");

        /*设置商品名*/
        viewHolder.tv_des.setText(list.get(i).getGiftName());

        return convertView;
    }

    private void setBtn(int status, ViewHolder viewHolder, int i){
        // Only pending rows show the button. It is set GONE otherwise because a recycled row may
        // still show it from a pending record.
        if (status == 1){
            notDelivered(viewHolder, i);
        }else {
            viewHolder.btn.setVisibility(View.GONE);
        }
    }
    /*设置提醒发货按钮*/
    private void notDelivered(final ViewHolder viewHolder, final int i){
        viewHolder.btn.setVisibility(View.VISIBLE);
        final SharedPreferences sharedPreferences= context.getSharedPreferences("remind",Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor= sharedPreferences.edit();
        // The stored value is every reminded record id joined with no separator, and a record
        // counts as reminded when its id occurs anywhere in that string.
        String remindedIds=sharedPreferences.getString("data","");
        //判断已经存在
        if(remindedIds.contains(list.get(i).getRedeemRecordId())){
            viewHolder.btn.setText("已提醒");
            viewHolder.btn.setClickable(false);
        }else{
            viewHolder.btn.setText("提醒发货");
            // setOnClickListener makes the button clickable again, which undoes a
            // setClickable(false) left over from a recycled row.
            viewHolder.btn.setOnClickListener((v) -> {
                /*存入store参数*/
                String newRemindedIds= sharedPreferences.getString("data","");
                newRemindedIds+= list.get(i).getRedeemRecordId();
                editor.putString("data", newRemindedIds);
                // commit writes synchronously and reports success. The button and toast change
                // only when the write succeeded, otherwise the button stays clickable for another
                // try.
                boolean committed= editor.commit();// 返回的为布尔值
                if (committed) {
                    viewHolder.btn.setText("已提醒");
                    Toast.makeText(context, "提醒收到,我们会尽快的!", Toast.LENGTH_LONG).show();
                    viewHolder.btn.setClickable(false);
                }
            });
        }
    }
    class ViewHolder{
        TextView tv_order_number;
        TextView tv_state;
        TextView tv_des;
        TextView tv_num;
        TextView tv_points;
        ImageView iv_gift;
        ImageView iv_detail;
        Button btn;
    }
}

/*
 * Shows gifts two per row. getCount folds the gift list into rows, getView fills the left and
 * right cells of row p from gifts 2p and 2p+1, and initItemView binds each cell's image, name,
 * points, struck-through price and a click that opens the gift detail page through the global
 * service manager. update appends to the one shared list and clear empties it; each then calls
 * notifyDataSetChanged so the list asks for rows again.
 */
package com.prirator.xyz.business.intergralmall.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.image.GlideRoundTransform;
import com.prirator.xyz.baselibrary.provideServices.IReactService;
import com.prirator.xyz.business.intergralmall.R;
import com.prirator.xyz.business.intergralmall.beans.GiftInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 目前设定此adapter只能采用 2column 格式
 */
public class ContentListItemAdapter extends AbsContentListItemAdapter {

    private List<GiftInfo> giftInfos;
    private Context context;

    public ContentListItemAdapter(Context context) {
        this.context = context;
        giftInfos = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // Rows are the gift count halved and rounded up: 5 gifts give 5/2+1 = 3 rows, 4 give 2,
        // and an empty list gives 0. The single-gift branch yields the same 1 as the odd branch.
        if (giftInfos.size() == 1) {
            return 1;
        } else {
            // 如果是奇数条数据 则getCount需要加1
            if (giftInfos.size() % 2 == 1) {
                return giftInfos.size() / 2 + 1;
            } else {
                return giftInfos.size() / 2;
            }
        }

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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.im_item_allgift_list, parent, false);
        }

        View itemLiner1 = convertView.findViewById(R.id.ll_im_allfigt_item1);
        View itemLiner2 = convertView.findViewById(R.id.ll_im_allfigt_item2);


        // Row p always has a left gift at 2p. With 5 gifts, row 2 shows gift 4, and 5 is not below
        // 5, so its right cell is hidden. Visibility is set in both branches because a recycled
        // row may carry the previous state.
        initItemView(giftInfos.get(position * 2), itemLiner1);
        if (position * 2 + 1 < giftInfos.size()) {
            itemLiner2.setVisibility(View.VISIBLE);
            initItemView(giftInfos.get(position * 2 + 1), itemLiner2);
        } else {
            // INVISIBLE rather than GONE keeps the empty right cell's space in the row.
            itemLiner2.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    private void initItemView(final GiftInfo giftInfo, View itemLiner) {
        ImageView product_icon = (ImageView) itemLiner.findViewById(R.id.iv_product_icon);
        TextView product_title = (TextView) itemLiner.findViewById(R.id.tv_product_title);
        TextView product_integral = (TextView) itemLiner.findViewById(R.id.tv_product_jifen);
        TextView product_price = (TextView) itemLiner.findViewById(R.id.tv_product_price);
        RelativeLayout tag_contair = (RelativeLayout) itemLiner.findViewById(R.id.rl_tag_contair);
        TextView tag_text = (TextView) itemLiner.findViewById(R.id.rl_tag_text);
        if (giftInfo.getImgUrls() != null && giftInfo.getImgUrls().size() > 0) {
            // Only the first image URL is used. Loading null in the other branch still runs
            // through Glide, so a recycled cell's old picture is replaced by the placeholder.
            Glide.with(context).load(giftInfo.getImgUrls().get(0)).transform(new GlideRoundTransform(context, 6))
                    .placeholder(R.mipmap.default_image).into(product_icon);
        } else {
            Glide.with(context).load((String) null).placeholder(R.mipmap.default_image).into(product_icon);
        }
        product_title.setText(giftInfo.getGiftName());
        product_integral.setText(giftInfo.getExchangePoints() + "积分");
        if (!TextUtils.isEmpty(giftInfo.getReferencePrice())) {
            // "#.00" prints two decimals, so "1234.5" shows as 1234.50. The reference price must
            // be a numeric string for Double.parseDouble.
            DecimalFormat decimalFormat = new DecimalFormat("#.00");
            product_price.setText("市场价:￥" + decimalFormat.format(Double.parseDouble(giftInfo.getReferencePrice())));
        } else {
            product_price.setText("");
        }
        // Strike-through is set whether or not a price is shown.
        product_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        product_price.getPaint().setAntiAlias(true);// 抗锯齿

        // The listener is replaced on every bind, so it always captures the gift currently shown
        // in this cell.
        itemLiner.setOnClickListener(v -> {
            GlobalServiceManager.getService(IReactService.class).gotoGiftDetailPage(context, giftInfo.getGiftId());
        });
    }


    @Override
    public void update(List<GiftInfo> giftInfos) {
        // Gifts are appended, not replaced, so callers call clear first to reload. A null batch
        // still triggers a refresh.
        if (giftInfos != null) {
            this.giftInfos.addAll(giftInfos);
        }
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        this.giftInfos.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getlength() {
        return giftInfos.size();
    }
}

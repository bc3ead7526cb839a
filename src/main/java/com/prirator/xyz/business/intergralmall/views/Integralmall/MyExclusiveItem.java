/*
 * Renders the exclusive-gifts row of the mall home: a horizontal strip of gift cards, each showing
 * an image, a title, a points value and a struck-through market price. getItemView inflates the
 * layout once and wires the header text so that a tap records a point code and asks the host to
 * show the gift fragment with an empty status. initData hides the whole row when fewer than three
 * items exist, rebuilds every card from scratch, and makes each card open its gift detail through
 * the mall service using the card's gift and promotion ids. initData relies on the fields that
 * getItemView sets, so it must run after it.
 */
package com.prirator.xyz.business.intergralmall.views.Integralmall;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.image.GlideRoundTransform;
import com.prirator.xyz.baselibrary.interfaces.IParese;
import com.prirator.xyz.baselibrary.provideServices.IAppService;
import com.prirator.xyz.baselibrary.provideServices.IIntergralMallService;
import com.prirator.xyz.baselibrary.utils.DeviceUtils;
import com.prirator.xyz.business.intergralmall.R;
import com.prirator.xyz.business.intergralmall.beans.IntegralMallBean;
import com.prirator.xyz.business.intergralmall.manager.IntegralMallPointRecode;
import com.prirator.xyz.business.intergralmall.ui.interfaces.IIntergralMallActivityV;
import com.prirator.xyz.business.intergralmall.views.Integralmall.bean.MyExclusiveItemBean;
import com.prirator.xyz.business.intergralmall.views.interfaces.AbsIntegralMallItem;

import java.text.DecimalFormat;
import java.util.List;

public class MyExclusiveItem extends AbsIntegralMallItem<IntegralMallBean, MyExclusiveItemBean> {

    private View rootView;
    private LinearLayout ll_contair;
    private final Context context;
    private final IIntergralMallActivityV intergralMallActivityV;

    public MyExclusiveItem(Context context, IParese<IntegralMallBean, MyExclusiveItemBean> parese,
                           IIntergralMallActivityV intergralMallActivityV) {
        super(parese);
        this.context = context;
        this.intergralMallActivityV = intergralMallActivityV;
    }

    @Override
    public View getItemView() {
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.element_integralmall_myexclusive, null);
            ll_contair = rootView.findViewById(R.id.ll_horizontall_contair);
            TextView tv_integral_exclusive = rootView.findViewById(R.id.tv_integral_exclusive);
            tv_integral_exclusive.setOnClickListener((v) -> {
                IntegralMallPointRecode.recode("IntegralMall1");
                intergralMallActivityV.orientIntergralMallGiftFragment("");
            });
        }
        return rootView;
    }

    @Override
    protected void initData(MyExclusiveItemBean data) {
        // The row is hidden when there are 0 to 2 items, but cards are still built for those items
        // below; only a null list stops the method early.
        if (data.getItems() == null || data.getItems().size() < 3) {
            rootView.setVisibility(View.GONE);
        } else {
            rootView.setVisibility(View.VISIBLE);
        }

        // Cleared on every bind, so repeated initData calls do not stack duplicate cards.
        ll_contair.removeAllViews();
        List<MyExclusiveItemBean.Item> items = data.getItems();
        if (items == null) {
            return;
        }

        // The pattern "#.00" drops the leading zero below 1: 0.5 formats as ".50" and 12 formats
        // as "12.00".
        DecimalFormat df = new DecimalFormat("#.00"); //格式化数字保留两位小数
        for (MyExclusiveItemBean.Item item : items) {
            View childView = LayoutInflater.from(context).inflate(R.layout.integralmall_myexclusive_item,
                    ll_contair, false);
            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The left margin is 15 scaled by the device's dp unit, while the bottom margin is 15
            // raw pixels.
            mLayoutParams.setMargins(DeviceUtils.getUnitDp(context) * 15, 0, 0, 15);
            childView.setLayoutParams(mLayoutParams);
            ll_contair.addView(childView);

            ImageView iv_product_icon = childView.findViewById(R.id.iv_product_icon);
            TextView tv_product_title = childView.findViewById(R.id.tv_product_title);
            TextView tv_product_jifen = childView.findViewById(R.id.tv_product_jifen);
            TextView tv_product_price = childView.findViewById(R.id.tv_product_price);
            RelativeLayout rl_tag_contair = childView.findViewById(R.id.rl_tag_contair);
            TextView rl_tag_text = childView.findViewById(R.id.rl_tag_text);

            // Glide is bound to the application context from the app service rather than to the
            // item's context; images get rounded corners of radius 6 and show a placeholder while
            // they load.
            Glide.with(GlobalServiceManager.getService(IAppService.class).getAppContext()).load(item.imagUrl)
                    .transform(new GlideRoundTransform(context, 6))
                    .placeholder(R.mipmap.default_image)
                    .into(iv_product_icon);
            tv_product_title.setText(item.title);
            tv_product_jifen.setText(item.jifen);
            // An empty price leaves the text as it was inflated; otherwise the price must parse as
            // a double, and a value of "1999", for example, is shown as 1999.00 after the
            // market-price prefix.
            if (!TextUtils.isEmpty(item.price)) {
                tv_product_price.setText("市场价:￥" + df.format(Double.parseDouble(item.price)));
            }
            // The strike-through flag is set even when no price text was written.
            tv_product_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tv_product_price.getPaint().setAntiAlias(true);

            // Each lambda captures its own loop item, so a click opens that card's gift id and
            // promotion id.
            childView.setOnClickListener((v)-> {
                GlobalServiceManager.getService(IIntergralMallService.class).jumpGoodDetail(context, item.giftId, item.promotActivityIdEn);
            });
        }

    }

}

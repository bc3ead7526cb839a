/*
 * Builds a titled block of four image tiles for the points mall home page. getItemView inflates
 * the layout once and caches it together with the title view, so initData, which writes through
 * those fields, must run after it. initData binds each tile's image and click action, hides the
 * first tile when its title matches the fixed title literal, and then resizes the tiles once
 * layout is done: the first tile's height becomes 0.3217 of its width, and the other three become
 * square. A tile click opens the tile's share URL through the jump service, if one is registered,
 * and records the tile's module key.
 */
package com.prirator.xyz.business.intergralmall.views.Integralmall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.interfaces.IParese;
import com.prirator.xyz.baselibrary.provideServices.IAppJumpService;
import com.prirator.xyz.business.intergralmall.R;
import com.prirator.xyz.business.intergralmall.manager.IntegralMallPointRecode;
import com.prirator.xyz.business.intergralmall.request.TopicResponse;
import com.prirator.xyz.business.intergralmall.views.Integralmall.bean.CustomerIntegralItemBean;
import com.prirator.xyz.business.intergralmall.views.interfaces.AbsIntegralMallItem;

public class CustomerIntegralItem<T> extends AbsIntegralMallItem<T, CustomerIntegralItemBean> {

    /**
     * Inflated by the first getItemView call and reused afterwards; it is null until that call, so
     * initData cannot run before it.
     */
    private View rootView;
    private final Context context;
    private TextView tv_title;

    public CustomerIntegralItem(Context context, IParese<T, CustomerIntegralItemBean> parese) {
        super(parese);
        this.context = context;
    }

    @Override
    public View getItemView() {
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.element_integral_item, null);
            tv_title = rootView.findViewById(R.id.tv_item_title);
        }
        return rootView;
    }

    @Override
    protected void initData(CustomerIntegralItemBean data) {
        tv_title.setText(data.title);
        // The first tile is bound before it can be hidden, so a hidden tile still holds its image
        // and click listener; a null item1 skips both steps.
        setItemView(data.item1, rootView.findViewById(R.id.view_item1));
        if (data.item1 != null && "摇一摇".equals(data.item1.title)) {
            rootView.findViewById(R.id.view_item1).setVisibility(View.GONE);
        }
        setItemView(data.item2, rootView.findViewById(R.id.view_item2));
        setItemView(data.item3, rootView.findViewById(R.id.view_item3));
        setItemView(data.item4, rootView.findViewById(R.id.view_item4));

        //设置图片大小
        setItemHeight(rootView.findViewById(R.id.view_item1), 0.3217f);
        setItemHeight(rootView.findViewById(R.id.view_item2), 1f);
        setItemHeight(rootView.findViewById(R.id.view_item3), 1f);
        setItemHeight(rootView.findViewById(R.id.view_item4), 1f);
    }

    /**
     * Posts the resize so that it runs after the view has been measured, because before layout the
     * measured width would be 0 and the tile would collapse. Example: a width of 1000 with a scale
     * of 0.3217 gives a height of 321 once the int cast truncates.
     */
    private void setItemHeight(View view, float scale) {
        view.post(()->{
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            int width = view.getMeasuredWidth();
            int height = (int) (width * scale);
            // Falls back to wrap-content params when the view has none, and then overwrites both
            // dimensions with the computed values.
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            layoutParams.width = width;
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
        });

    }

    private void setItemView(TopicResponse.AdvPositionDto item, View root) {
        // A null item leaves the tile's image and listener untouched, so the tile keeps whatever
        // it showed before.
        if (item == null) {
            return;
        }
        ImageView iv_item_bg = root.findViewById(R.id.iv_item1_bg);
        Glide.with(context).load(item.getImgUrl()).into(iv_item_bg);
        root.setOnClickListener((v)->{
            IAppJumpService iAppJumpService = GlobalServiceManager.getService(IAppJumpService.class);
            // The jump service may not be registered; the click is recorded by the point recorder
            // either way.
            if (iAppJumpService != null) {
                iAppJumpService.gotoSpecial(context, item.getShareUrl());
            }

            IntegralMallPointRecode.recode(item.moduleKey);
        });
    }


}

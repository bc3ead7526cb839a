/*
 * Builds a horizontally scrolling row of category tabs and tracks the selected one. getItemView
 * must run before initData, since it creates the container that initData fills with one inflated
 * tab per bean. Clicking a tab moves the selection, asks the presenter for data when that key's
 * page number is still 1, switches the content item to the key, reports the key through
 * setCurrenKey and scrolls the tab into view. checkItem selects a tab from outside by simulating
 * that click.
 */
package com.prirator.xyz.business.intergralmall.views.allgift;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirator.xyz.baselibrary.interfaces.IParese;
import com.prirator.xyz.baselibrary.utils.DeviceUtils;
import com.prirator.xyz.business.intergralmall.R;
import com.prirator.xyz.business.intergralmall.beans.IntegralAllGiftBean;
import com.prirator.xyz.business.intergralmall.modules.interfaces.IGetAllGiftBuildParamFactory;
import com.prirator.xyz.business.intergralmall.modules.interfaces.IGetSetCurrenKey;
import com.prirator.xyz.business.intergralmall.presenter.interfaces.IAllGiftPresenter;
import com.prirator.xyz.business.intergralmall.views.SlideExitIntegralHScrollView;
import com.prirator.xyz.business.intergralmall.views.allgift.beans.AllGiftTopItemBean;
import com.prirator.xyz.business.intergralmall.views.interfaces.AbsAllGiftItem;
import com.prirator.xyz.business.intergralmall.views.interfaces.IAllGiftContentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向滚动的顶部分类标签
 */
public class AllGiftTopItem extends AbsAllGiftItem<IntegralAllGiftBean, List<AllGiftTopItemBean>> {

    private final Context context;
    private final IGetSetCurrenKey setCurrenKey;
    private SlideExitIntegralHScrollView rootView;
    private LinearLayout ll_contair;
    private IAllGiftPresenter presenter;
    private IGetAllGiftBuildParamFactory buildParamFactory;
    private LayoutInflater inflater;
    private IAllGiftContentItem allGiftContentItem;
    /**
     * Views and bean of the currently selected tab, kept so the next click can deselect them.
     */
    private SelectedViewHold selectedViewHold;

    /**
     * One holder per tab, rebuilt by initData and searched by checkItem.
     */
    private List<ViewHold> itemViewHolds;

    public void setPresenter(IAllGiftPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Must be set before any tab is clicked, because the click handler reads the key's page number
     * from it.
     */
    public void setBuildParamFactory(IGetAllGiftBuildParamFactory buildParamFactory) {
        this.buildParamFactory = buildParamFactory;
    }

    public void setAllGiftContentItem(IAllGiftContentItem allGiftContentItem) {
        this.allGiftContentItem = allGiftContentItem;
    }


    public AllGiftTopItem(Context context, IParese<IntegralAllGiftBean, List<AllGiftTopItemBean>> parese, IGetSetCurrenKey setCurrenKey) {
        super(parese);
        this.context = context;
        this.setCurrenKey = setCurrenKey;
        this.inflater = LayoutInflater.from(context);
        this.itemViewHolds = new ArrayList<>();
    }

    @Override
    public View getItemView() {
        if (rootView == null) {
            rootView = new SlideExitIntegralHScrollView(context);

            rootView.setHorizontalScrollBarEnabled(false);

            //初始化线性布局
            ll_contair = new LinearLayout(context);
            ll_contair.setOrientation(LinearLayout.HORIZONTAL);
            rootView.addView(ll_contair);
        }
        return rootView;
    }


    /**
     * 全局设置指定key
     */
    public void checkItem(String key)
    {
        if (itemViewHolds != null && itemViewHolds.size() > 0)
        {
            // A null or empty key resets the row to its start and selects the tab whose key is
            // "defaultKey".
            if (TextUtils.isEmpty(key))
            {
                rootView.scrollTo(0,0);
                key = "defaultKey";
            }

            for (ViewHold itemViewHold : itemViewHolds)
            {
                // Goes through the same click handler as a tap, so an already selected tab is left
                // alone and an unknown key selects nothing.
                if (itemViewHold.data.key.equals(key)) itemViewHold.itemView.performClick();
            }
        }
    }

    @Override
    protected void initData(List<AllGiftTopItemBean> topItemBeans) {
        // Old tabs and holders are dropped first so repeated calls do not stack duplicates.
        ll_contair.removeAllViews();
        itemViewHolds.clear();
        for (AllGiftTopItemBean itemBean : topItemBeans)
        {
            // Inflated with attachToRoot false and then added once, so the layout params come from
            // the container.
            View itemView = inflater.inflate(R.layout.element_allgift_topitem, ll_contair,false);
            ll_contair.addView(itemView);
            TextView tv_value = itemView.findViewById(R.id.tv_value);
            tv_value.setText(itemBean.value);
            tv_value.setSelected(itemBean.isSelected);

            View viewLine = itemView.findViewById(R.id.view_line);
            viewLine.setSelected(itemBean.isSelected);

            // Records the bean flagged as selected in the data; if several are flagged, the last
            // one wins.
            if (itemBean.isSelected) selectedViewHold = new SelectedViewHold(tv_value,viewLine,itemBean);

            itemView.setOnClickListener(v->{
                //避免重复的刷新
                if (itemBean.isSelected) return;

                // The new tab is marked in its views and bean before the previous tab's views and
                // bean are cleared.
                tv_value.setSelected(true);
                viewLine.setSelected(true);
                itemBean.isSelected = true;

                if (selectedViewHold != null) {
                    selectedViewHold.tv_value.setSelected(false);
                    selectedViewHold.lineView.setSelected(false);
                    selectedViewHold.data.isSelected = false;
                }
                if (itemBean.isSelected) {
                    selectedViewHold = new SelectedViewHold(tv_value, viewLine, itemBean);
                }


                // Page 1 means nothing has loaded yet for this key, because ContentListItem
                // advances the page after each non-empty update; later clicks show the loaded list
                // without a request.
                int pageNo = buildParamFactory.get(itemBean.key).getPageNo();

                if (presenter != null && pageNo == 1)
                {
                    //先触发网络请求,再触发显示
                    presenter.requestAllGift(itemBean.key);
                }

                // Switches the visible list right away, independent of the request.
                if (allGiftContentItem != null)  allGiftContentItem.setkey(itemBean.key);
                setCurrenKey.set(itemBean.key);

                animTopItemWhenPositionChange(itemView);

            });

            itemViewHolds.add(new ViewHold(itemView,itemBean));
        }
    }

    /**
     * 点击的标签靠近屏幕边缘时，滚动一段距离使其完整可见
     */
    private void animTopItemWhenPositionChange(View view)
    {
        // Uses the tab's on-screen rectangle: with a screen width of 1080, a tab ending at 900
        // gives 900 + 300 > 1080 and scrolls 300 pixels right; a tab starting at 200 scrolls 300
        // pixels left; otherwise nothing moves.
        Rect globalVisibleRect = new Rect();
        view.getGlobalVisibleRect(globalVisibleRect);

        int screenWidth = DeviceUtils.getScreenWidth(context);

        // The right edge is checked first, so a tab near both edges scrolls right.
        if (globalVisibleRect.right + 300 > screenWidth)
        {
            rootView.smoothScrollBy(300,0);
        }else if (globalVisibleRect.left < 300)
        {
            rootView.smoothScrollBy(-300,0);
        }
    }


    /**
     * Links a tab view to its bean so checkItem can find and click it by key.
     */
    private class ViewHold
    {
        public View itemView;
        public AllGiftTopItemBean data;

        public ViewHold(View itemView, AllGiftTopItemBean data)
        {
            this.itemView = itemView;
            this.data = data;
        }
    }

    /**
     * Keeps the text and line views so they can be deselected without a lookup.
     */
    private class SelectedViewHold
    {
        public TextView tv_value;
        public View lineView;
        public AllGiftTopItemBean data;

        public SelectedViewHold(TextView tv_value, View lineView, AllGiftTopItemBean data) {
            this.tv_value = tv_value;
            this.lineView = lineView;
            this.data = data;
        }
    }

}

/*
 * Shows one content list at a time inside a single FrameLayout, with one list per category key.
 * Lists come from the factory given to setGetContentListItemFactory, which must be set before
 * initData or setkey, and initData caches them in mapItems. initData passes each entry's gifts and
 * the shared total to its list and attaches the list flagged isShow; setkey swaps the visible list
 * directly, and getItemSize reads a cached list's size.
 */
package com.prirator.xyz.business.intergralmall.views.allgift;

import android.content.Context;
import android.widget.FrameLayout;

import com.prirator.xyz.baselibrary.interfaces.IParese;
import com.prirator.xyz.business.intergralmall.beans.IntegralAllGiftBean;
import com.prirator.xyz.business.intergralmall.modules.interfaces.IGetContentListItemFactory;
import com.prirator.xyz.business.intergralmall.views.allgift.beans.AllGiftContentItemBean;
import com.prirator.xyz.business.intergralmall.views.interfaces.AbsAllGiftItem;
import com.prirator.xyz.business.intergralmall.views.interfaces.IAllGiftContentItem;
import com.prirator.xyz.business.intergralmall.views.interfaces.IContentListItem;

import java.util.HashMap;

public class AllGiftContentItem extends AbsAllGiftItem<IntegralAllGiftBean,AllGiftContentItemBean> implements IAllGiftContentItem {

    private final Context context;
    private IGetContentListItemFactory getContentListItemFactory;

    private FrameLayout rootView;

    /**
     * Lists by key, filled only in initData, so each key keeps the same list object across
     * updates.
     */
    private HashMap<String,IContentListItem> mapItems;

    public void setGetContentListItemFactory(IGetContentListItemFactory getContentListItemFactory)
    {
        this.getContentListItemFactory = getContentListItemFactory;
    }


    public AllGiftContentItem(Context context, IParese<IntegralAllGiftBean, AllGiftContentItemBean> parese) {
        super(parese);
        this.context = context;
        this.mapItems = new HashMap<>();
    }

    @Override
    public FrameLayout getItemView() {
        // Created lazily; every method reaches the frame through this getter so it exists before
        // children are added.
        if (rootView == null) {
            rootView = new FrameLayout(context);
        }
        return rootView;
    }

    @Override
    protected void initData(AllGiftContentItemBean data) {
        for (AllGiftContentItemBean.ItemBean itemBean : data.itemBeans)
        {
            IContentListItem iContentListItem = mapItems.get(itemBean.key);
            if (iContentListItem == null)
            {
                iContentListItem = getContentListItemFactory.get(context,itemBean.key);
                mapItems.put(itemBean.key,iContentListItem);
            }
            if (itemBean.isShow)
            {
                // 只有当前显示的不是这个列表时才替换
                if (getItemView().getChildCount() != 1 || getItemView().getChildAt(0) != iContentListItem.getLayoutView())
                {
                    // Reached when the frame holds another view or more than one child, e.g.
                    // another key's list is removed here.
                    getItemView().removeAllViews();
                }
                // Updated before it is attached; when it already was the only child it stays
                // attached and only its data changes.
                iContentListItem.update(itemBean.giftInfos,data.totalNum);
                if (getItemView().getChildCount() == 0)
                {
                    getItemView().addView(iContentListItem.getLayoutView());
                }
            }
        }
    }

    @Override
    public void setkey(String key) {
        IContentListItem iContentListItem = mapItems.get(key);
        if (iContentListItem == null) iContentListItem = getContentListItemFactory.get(context,key);

        getItemView().removeAllViews();
        getItemView().addView(iContentListItem.getLayoutView());
    }

    @Override
    public int getItemSize(String key) {
        IContentListItem iContentListItem = mapItems.get(key);
        // Keys with no cached list report 0.
        if (iContentListItem == null) return 0;
        return iContentListItem.getSize();
    }

}

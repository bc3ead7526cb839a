/*
 * Builds the top filter-bar tabs from an all-gift response: an optional fixed 专享 tab first, then
 * one tab per class entry in response order. Each tab is marked selected when its key equals the
 * key from the injected current-key source. The content item is read only to decide whether the 专享
 * tab appears.
 */
package com.prirator.xyz.business.intergralmall.views.allgift.parse;

import com.prirator.xyz.baselibrary.interfaces.IParese;
import com.prirator.xyz.business.intergralmall.beans.BizParX;
import com.prirator.xyz.business.intergralmall.beans.IntegralAllGiftBean;
import com.prirator.xyz.business.intergralmall.modules.interfaces.IGetSetCurrenKey;
import com.prirator.xyz.business.intergralmall.views.allgift.beans.AllGiftTopItemBean;
import com.prirator.xyz.business.intergralmall.views.interfaces.IAllGiftContentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析，接口返回的全部礼品数据
 * 会把，接口两部分数据进行，排列组合
 */

public class IntegralAllGiftBeanToTopBean implements IParese<IntegralAllGiftBean, List<AllGiftTopItemBean>> {

    private IGetSetCurrenKey getCurrenKey;
    private IAllGiftContentItem contentItem;

    public IntegralAllGiftBeanToTopBean(IGetSetCurrenKey getCurrenKey, IAllGiftContentItem contentItem) {
        this.getCurrenKey = getCurrenKey;
        this.contentItem = contentItem;
    }

    @Override
    public List<AllGiftTopItemBean> parse(IntegralAllGiftBean integralAllGiftBean) {

        List<BizParX> classList = integralAllGiftBean.getClassList();
        List<AllGiftTopItemBean> list = new ArrayList<>();
        AllGiftTopItemBean defaultBean = new AllGiftTopItemBean();
        // The 专享 tab is shown when the content list already holds items under "defaultKey", or
        // when this response brings a non-empty gift list whose class key is "defaultKey". For
        // example, a response for another class, while the content item holds 0 default items,
        // yields no 专享 tab.
        if (contentItem.getItemSize("defaultKey") != 0 || (integralAllGiftBean.getGiftList().size() > 0 && "defaultKey".equals(integralAllGiftBean.getClasskey()))) {
            defaultBean.key = "defaultKey";
            defaultBean.value = "专享";
            if ("defaultKey".equals(getCurrenKey.get())) {
                defaultBean.isSelected = true;
            }
            list.add(defaultBean);
        }
        for (BizParX bizParX : classList) {
            AllGiftTopItemBean itemBean = new AllGiftTopItemBean();
            itemBean.key = bizParX.getKey();
            itemBean.value = bizParX.getValue();
            // Compared from the class entry's side, so a null current key just leaves the tab
            // unselected.
            itemBean.isSelected = bizParX.getKey().equals(getCurrenKey.get());
            list.add(itemBean);
        }
        return list;
    }
}

/*
 * Turns one all-gift response into content data: the response's gift total plus exactly one group,
 * which carries the response's gift list under its class key.
 */
package com.prirator.xyz.business.intergralmall.views.allgift.parse;

import com.prirator.xyz.baselibrary.interfaces.IParese;
import com.prirator.xyz.business.intergralmall.beans.IntegralAllGiftBean;
import com.prirator.xyz.business.intergralmall.views.allgift.beans.AllGiftContentItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 各个礼品内容界面，需要的数据构造，目前是所有的数据
 */

public class IntegralAllGiftBeanToGiftContent implements IParese<IntegralAllGiftBean, AllGiftContentItemBean> {
    @Override
    public AllGiftContentItemBean parse(IntegralAllGiftBean integralAllGiftBean) {
        AllGiftContentItemBean itemBean = new AllGiftContentItemBean();
        itemBean.totalNum = integralAllGiftBean.getTotalNum();
        List<AllGiftContentItemBean.ItemBean> list = new ArrayList<>();
        // Only one group is built per response. It is always marked shown and keyed by
        // getClasskey, so a response for any class ends up as a single visible group of that
        // class.
        AllGiftContentItemBean.ItemBean bean = new AllGiftContentItemBean.ItemBean();
        bean.giftInfos = integralAllGiftBean.getGiftList();
        bean.isShow = true;
        bean.key = integralAllGiftBean.getClasskey();
        list.add(bean);
        itemBean.itemBeans = list;
        return itemBean;
    }
}

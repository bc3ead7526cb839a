/*
 * Builds the three parts of a goods detail screen (top, content list and bottom bar), each an item
 * that renders a GoodDetailBean for a given GoodDetailStatus.
 */
package com.prirator.xyz.business.intergralmall.modules.interfaces;

import com.prirator.xyz.business.intergralmall.beans.GoodDetailBean;
import com.prirator.xyz.business.intergralmall.beans.GoodDetailStatus;
import com.prirator.xyz.business.intergralmall.views.interfaces.AbsGoodDetailItem;

public interface IGoodDetailItemFactory {
    AbsGoodDetailItem<GoodDetailBean,?> getTopItem(GoodDetailBean bean, GoodDetailStatus status);//头部 传入待渲染的数据 以及商品状态
    AbsGoodDetailItem<GoodDetailBean,?> getContentItem(GoodDetailBean bean,GoodDetailStatus status);//商品内容列表项
    AbsGoodDetailItem<GoodDetailBean,?> getBottomItem(GoodDetailBean bean,GoodDetailStatus status);//底栏
}

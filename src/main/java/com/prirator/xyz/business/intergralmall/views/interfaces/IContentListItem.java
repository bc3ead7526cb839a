package com.prirator.xyz.business.intergralmall.views.interfaces;

import android.view.View;

import com.prirator.xyz.business.intergralmall.beans.GiftInfo;

import java.util.List;

/**
 * A view block in the content list that fills in gifts a page at a time, up to their total.
 */
public interface IContentListItem {

    /**
     * 获取，布局view ，被添加到，列表中
     * @return
     */
    View getLayoutView();

    /**
     * 获取，当前组件有几个数据
     *
     * @return
     */
    int getSize();

    /**
     * @param datas 填充数据到当前的view中
     * @param totalNum 礼品的总数，未加载到总数时允许加载更多
     */
    void update(List<GiftInfo> datas, int totalNum);

}

package com.prirator.xyz.business.intergralmall.views.interfaces;

import android.view.View;

import com.prirator.xyz.business.intergralmall.beans.GiftInfo;

import java.util.List;

/**
 * A view block in the content list that fills a slice of gifts starting at a given offset.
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
     * @param fromInt 起始的位置
     */
    void update(List<GiftInfo> datas, int fromInt);

}

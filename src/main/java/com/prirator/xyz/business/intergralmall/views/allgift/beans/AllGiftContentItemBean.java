/*
 * Holds the gift total and a list of groups. Each group pairs a key and a show flag with its gift
 * list, for the all-gift content view.
 */
package com.prirator.xyz.business.intergralmall.views.allgift.beans;

import com.prirator.xyz.business.intergralmall.beans.GiftInfo;

import java.util.List;

/**
 * 全部礼品 详情列表，bean
 *
 */

public class AllGiftContentItemBean {

    /**
     * 礼品总数
     */
    public int totalNum;

    /**
     * 每个礼品列表
     */
    public List<ItemBean> itemBeans;

    public static class ItemBean {
        public String key;
        public boolean isShow;
        public List<GiftInfo> giftInfos;
    }

}

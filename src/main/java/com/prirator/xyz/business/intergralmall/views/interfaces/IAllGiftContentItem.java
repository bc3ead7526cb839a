package com.prirator.xyz.business.intergralmall.views.interfaces;

/**
 * 全部礼品界面，内容列表的每一行，
 */

public interface IAllGiftContentItem {

    /**
     * 获取，当前key的数据个数
     *
     * @param key
     * @return
     */
    public int getItemSize(String key);

    /**
     * 更新列表的默认key
     *
     * @param key
     */
    public void setkey(String key);

}

package com.prirator.xyz.business.intergralmall.views.allgift.beans;

/**
 * 礼物顶部筛选条，每个item的bean
 *
 */

public class AllGiftTopItemBean {

    /**
     * 标签 类型，key，作为筛选的标准
     */
    public String key;

    /**
     * 标签 显示的value
     */
    public String value;
    /**
     * 标签是否被选中
     */
    public boolean isSelected;

}

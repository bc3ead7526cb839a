/*
 * Serializable pair of a display name and a value, shown together as one line of a virtual gift's
 * recharge information.
 */
package com.prirator.xyz.business.intergralmall.beans;

import java.io.Serializable;

/**
 * 虚拟礼品的充值信息，一项名称与值
 */
public class GiftVirtualShows implements Serializable {

    /** 显示名称 */
    private String itemDisplayName;
    /** 值 */
    private String itemValue;

    public String getItemDisplayName() {
        return itemDisplayName;
    }

    public void setItemDisplayName(String itemDisplayName) {
        this.itemDisplayName = itemDisplayName;
    }

    /**
     * Plain string shown as given, with no formatting here.
     */
    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }
}

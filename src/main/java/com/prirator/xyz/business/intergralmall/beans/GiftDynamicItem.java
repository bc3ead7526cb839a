/*
 * Key and display name of one field the user fills in when redeeming a gift. Being Serializable,
 * it can travel in an Intent or Bundle with the gift data.
 */
package com.prirator.xyz.business.intergralmall.beans;

import java.io.Serializable;

/**
 * 礼品动态项：兑换时需要用户填写的一项，如充值的手机号
 */
public class GiftDynamicItem implements Serializable {

    /** 键 */
    private String itemKey;
    /** 显示名称 */
    private String itemDisplayName;

    public String getItemKey() {
        return itemKey;
    }

    public void setItemKey(String itemKey) {
        this.itemKey = itemKey;
    }

    public String getItemDisplayName() {
        return itemDisplayName;
    }

    public void setItemDisplayName(String itemDisplayName) {
        this.itemDisplayName = itemDisplayName;
    }
}

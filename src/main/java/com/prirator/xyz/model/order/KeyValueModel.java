/*
 * Serializable row for a policy detail list: a name, a value and an itemType that selects the
 * row's style.
 */
package com.prirator.xyz.model.order;

import java.io.Serializable;

/**
 * 一行名称与值（保单详情里的一项），itemType为这行的样式
 */
public class KeyValueModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String key;

    private String value;

    private int itemType;

    /**
     * key and value are fixed here because there are no setters; itemType starts at 0 until
     * setItemType changes it.
     */
    public KeyValueModel(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}

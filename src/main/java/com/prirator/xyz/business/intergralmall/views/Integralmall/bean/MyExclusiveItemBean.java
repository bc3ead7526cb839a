/*
 * Data for the my-exclusive horizontal strip: a list of Item records. Item exposes public fields
 * with no accessors, so callers read and write them directly.
 */
package com.prirator.xyz.business.intergralmall.views.Integralmall.bean;

import com.prirator.xyz.business.intergralmall.beans.ExclusiveItemTagBean;

import java.util.List;

/**
 * 我的专属：横向展示的礼品
 */
public class MyExclusiveItemBean {

    private List<Item> items;

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public static class Item {
        public String imagUrl;
        public String title;
        public String jifen;
        public String giftId;
        public String price;
        public String promotActivityIdEn;
        public ExclusiveItemTagBean itemActivityTagBean;
    }
}

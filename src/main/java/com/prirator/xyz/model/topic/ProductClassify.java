/*
 * Bean for a product navigation page: a title, a top image URL, two top text values, a share URL
 * and the list of ProductClassifyItem entries it shows.
 */
package com.prirator.xyz.model.topic;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 产品导航
 */
public class ProductClassify {
    private String title;
    private String topImageUrl;
    private String topTextValue1;
    private String topTextValue2;
    /**
     * Read through getProductClassifyItem, which replaces null with a new empty list stored on
     * this field, so items added to the returned list stay on this object.
     */
    private List<ProductClassifyItem> productClassifyItem;
    // 分享的URL，默认为空字符串
    private String shareUrl = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTopImageUrl() {
        return topImageUrl;
    }

    public void setTopImageUrl(String topImageUrl) {
        this.topImageUrl = topImageUrl;
    }

    public String getTopTextValue1() {
        return topTextValue1;
    }

    public void setTopTextValue1(String topTextValue1) {
        this.topTextValue1 = topTextValue1;
    }

    public String getTopTextValue2() {
        return topTextValue2;
    }

    public void setTopTextValue2(String topTextValue2) {
        this.topTextValue2 = topTextValue2;
    }

    public List<ProductClassifyItem> getProductClassifyItem() {
        // Lazy creation means the getter never returns null, though setProductClassifyItem(null)
        // resets the field and the next read makes a new empty list.
        if (null == productClassifyItem) {
            productClassifyItem = new ArrayList<ProductClassifyItem>();
        }
        return productClassifyItem;
    }

    public void setProductClassifyItem(List<ProductClassifyItem> productClassifyItem) {
        this.productClassifyItem = productClassifyItem;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}

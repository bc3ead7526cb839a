/*
 * Serializable holder for one header title of the claim material list, built either with its title
 * or empty and filled in later through setTitleContent.
 */
package com.prirator.xyz.ui.onlineReport.bean;

import java.io.Serializable;

/**
 *  描述：理赔材料清单头部Item
 */
public class MaterialTopItem implements Serializable {

    private String titleContent;

    public String getTitleContent() {
        return titleContent;
    }

    public void setTitleContent(String titleContent) {
        this.titleContent = titleContent;
    }

    public MaterialTopItem(String titleContent) {
        this.titleContent = titleContent;
    }

    public MaterialTopItem() {
    }
}

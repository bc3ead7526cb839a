/*
 * Plain bean for one list entry, holding a numeric content id, a second id kept as a string, and a
 * title, with a getter and setter for each.
 */
package com.prirator.xyz.ui.main.bean;

/**
 * One entry of an information list: a tip article shown by title.
 */
public class ContentDtos {

    private int contentId;
    private String contentIdEn;
    private String title;

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public String getContentIdEn() {
        return contentIdEn;
    }

    public void setContentIdEn(String contentIdEn) {
        this.contentIdEn = contentIdEn;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

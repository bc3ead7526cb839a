/*
 * One topic image: an id for the picture and the link a tap on it should open.
 */
package com.prirator.xyz.business.intergralmall.beans;

/**
 * 专题的一张图片：图片id与跳转链接
 */
public class PicPathDtoList {

    /** 图片id */
    private String picId;
    /** 跳转链接 */
    private String picUrl;

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}

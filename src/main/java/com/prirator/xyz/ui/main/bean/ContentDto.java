package com.prirator.xyz.ui.main.bean;

/**
 * One information article: title, subtitle, HTML text and an optional header image.
 */
public class ContentDto {

    private String title;
    private String subtitle;
    /**
     * HTML body of the article.
     */
    private String text;
    /**
     * Image path relative to the portal host.
     */
    private String image;
    /**
     * 1 when the article has a header image.
     */
    private int imgFlag;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getImgFlag() {
        return imgFlag;
    }

    public void setImgFlag(int imgFlag) {
        this.imgFlag = imgFlag;
    }
}

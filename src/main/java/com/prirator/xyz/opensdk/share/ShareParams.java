/*
 * Holds the parameters for a platform share call, built through the nested Builder. The Builder
 * collects values through chained setters, and build passes it to the constructor, which copies
 * each of the nine fields. After that the object offers only getters, so a finished ShareParams
 * does not change when the builder is changed later. The imageUrls list is an exception: its
 * reference is assigned directly, so the same list object is shared. Share.openMiniProgram is one
 * user, setting type, WeChat path and user name.
 */
package com.prirator.xyz.opensdk.share;

import android.graphics.Bitmap;

import java.util.List;

public class ShareParams {

    private String title;
    private String text;
    private String url;
    private ShareType shareType;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public ShareType getShareType() {
        return shareType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public Bitmap getImageData() {
        return imageData;
    }

    public String getWxUserName() {
        return wxUserName;
    }

    public String getWxPath() {
        return wxPath;
    }

    /**
     * These fields are declared after the getters but are filled by the constructor along with the
     * rest.
     */
    private List<String> imageUrls;
    private Bitmap imageData;
    private String wxUserName;//微信小程序的原始id
    private String wxPath;//微信小程序分享路径

    /**
     * Usual entry point: newBuilder, chained setters, then build.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Reads each value through the builder's getters; fields the builder never set stay null.
     */
    public ShareParams(Builder builder) {
        this.title = builder.getTitle();
        this.text = builder.getText();
        this.url = builder.getUrl();
        this.shareType = builder.getShareType();
        this.imageUrl = builder.getImageUrl();
        this.imageUrls = builder.getImageUrls();
        this.imageData = builder.getImageData();
        this.wxUserName = builder.getWxUserName();
        this.wxPath = builder.getWxPath();
    }

    /**
     * Every setter returns the same builder so calls can be chained, and the getters exist for the
     * ShareParams constructor.
     */
    public static class Builder {
        private String title;
        private String text;
        private String url;
        private ShareType shareType;
        private String imageUrl;
        private List<String> imageUrls;
        private Bitmap imageData;
        private String wxUserName;//微信小程序原始id
        private String wxPath;//微信小程序分享路径

        public String getTitle() {
            return title;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public String getText() {
            return text;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public String getUrl() {
            return url;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public ShareType getShareType() {
            return shareType;
        }

        public Builder setShareType(ShareType shareType) {
            this.shareType = shareType;
            return this;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public List<String> getImageUrls() {
            return imageUrls;
        }

        public Builder setImageUrls(List<String> imageUrls) {
            this.imageUrls = imageUrls;
            return this;
        }

        public Bitmap getImageData() {
            return imageData;
        }

        public Builder setImageData(Bitmap imageData) {
            this.imageData = imageData;
            return this;
        }

        public String getWxUserName() {
            return wxUserName;
        }

        /**
         * WeChat mini-program user name, which openMiniProgram sets together with the path.
         */
        public Builder setWxUserName(String wxUserName) {
            this.wxUserName = wxUserName;
            return this;
        }

        public String getWxPath() {
            return wxPath;
        }

        public Builder setWxPath(String wxPath) {
            this.wxPath = wxPath;
            return this;
        }

        /**
         * Each call makes a new snapshot, so one builder can produce several params objects.
         */
        public ShareParams build() {
            return new ShareParams(this);
        }
    }
}

/*
 * Carries the data for one share request: title, content, link, image, business kind, product
 * fields and WeChat mini-program fields. It is Serializable because Share passes it to the dialog
 * as the Intent extra "message". Most members are plain accessors. A few getters derive values: a
 * default share type, a link text trimmed for Weibo, and flags read from business, path and
 * integration.
 */
package com.prirator.xyz.opensdk.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.IAppService;
import com.prirator.xyz.opensdk.share.channel.Sort;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ShareMsg implements Serializable {

    /**
     * Source-retention marker for setBusiness arguments, dropped by the compiler and carrying no
     * list of allowed values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Business {
    }

    /**
     * 分享业务;0/1
     */
    public static final int AnXinShare = 1;//安心
    public static final int Product = 0;//产品详情页分享
    /**
     * Matches the default of the business field, so an unset message is neither a product share
     * nor a recommend-register share.
     */
    public static final int NotDefine = -1;//未定义
    /**
     * 分享业务;2
     */
    public static final int RecommendRegister = 2;//推荐注册

    /**
     * Fixes the serialized form's version so the Intent extra reads back into this class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 分享的标题
     */
    private String title;

    /**
     * 分享的内容
     */
    private String content;

    /**
     * 分享的地址
     */
    private String shareUrl;

    /**
     * 图片地址,网络地址
     */
    private String imgUrl;

    /**
     * 业务类型,进行什么样的业务分享（0：产品详情页分享，1：安心分享，2：推荐注册分享）
     */
    private int business = -1;

    /**
     * 业务ID
     */
    private String linkId;

    private String linkType;

    /**
     * base64
     */
    private String base64;

    private String price;//产品价格
    private String packIdEn;//加密packId

    /**
     * 描述分享业务的
     */
    private String describe;

    /*  微信小程序分享     */
    private String path;//分享路径
    /**
     * Share shows the points tip only when this is above zero.
     */
    private int integration;//赠送积分
    private ShareType shareType;
    private String username;//用户名(微信原始id)

    @Deprecated
    public void setResId(int resId) {
        // Zero or negative ids are ignored; otherwise the resource is decoded through the app
        // context and overwrites base64.
        if (resId <= 0) return;
        Bitmap bitmap = BitmapFactory.decodeResource(GlobalServiceManager.getService(IAppService.class).getAppContext().getResources(), resId);
        setBase64(Util.bitmapToBase64(bitmap));
    }

    public int getBusiness() {
        return business;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getLinkId() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getBase64() {
        return base64;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }

    public ShareType getShareType() {
        // An unset type counts as SHARE_WEBPAGE.
        return shareType == null ? ShareType.SHARE_WEBPAGE : shareType;
    }

    public void setShareType(ShareType shareType) {
        this.shareType = shareType;
    }

    public void setBusiness(@Business int business) {
        this.business = business;
    }

    public String getShareContentWithUrl(Sort sort) {
        if (sort == Sort.XINLANGWEIBO) {
            // Weibo text is capped at 140 characters in total, link included.
            int limitCount = 140;
            String dot3 = "...";
            int contentLen = content != null ? content.length() : 0;
            int urlLen = shareUrl != null ? shareUrl.length() : 0;
            // Within the cap, null content becomes an empty prefix before the link.
            if (contentLen + urlLen <= limitCount)
                return (this.content != null ? this.content : "") + this.shareUrl;
            else {
                // Example: 150-character content and a 20-character link give 170, so the content
                // keeps 140 − 20 − 3 = 117 characters plus "...", which with the link makes
                // exactly 140.
                int contentMaxLen = limitCount - urlLen;
                String contentSub = content != null
                        ? content.substring(0, contentMaxLen - dot3.length())
                        : "";
                contentSub = contentSub + dot3;
                return contentSub + this.shareUrl;
            }
        } else {
            // Other channels join content and link with no length limit.
            return (this.content != null ? this.content : "") + this.shareUrl;
        }
    }

    public int getIntegration() {
        return integration;
    }

    public void setIntegration(int integration) {
        this.integration = integration;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPackIdEn() {
        return packIdEn;
    }

    public void setPackIdEn(String packIdEn) {
        this.packIdEn = packIdEn;
    }

    public boolean isShareFromProductDetail() {
        return business == ShareMsg.Product;
    }

    public boolean enableShareWxMiniProgram() {
        // A non-empty mini-program path turns on the mini-program share.
        return !TextUtils.isEmpty(path);
    }

    public boolean isShowIntegration() {

        return integration > 0;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /** 来自推荐注册分享*/
    public boolean isShareFromRecommendRegister() {
        return business == ShareMsg.RecommendRegister;
    }
}

/*
 * Parcelable holder for a third-party user profile that can be written to and rebuilt from an
 * Android Parcel. It keeps fifteen nullable String fields: generic ones such as name, id, avatar
 * and sex, and platform-specific ones for QQ, WeChat and Weibo. Plain getters and setters fill it;
 * writeToParcel and the Parcel constructor serialize the same fields in the same order, and
 * CREATOR rebuilds instances from that stream.
 */
package com.prirator.xyz.opensdk.login;

import android.os.Parcel;
import android.os.Parcelable;

public class SNSUserInfo implements Parcelable {

    /**
     * <p>
     * defscription: 第三方来源
     */
    private String snsType;
    /**
     * <p>
     * defscription: 用户昵称
     */
    private String name;
    /**
     * <p>
     * defscription: 第三方用户id
     */
    private String idStr;
    /**
     * <p>
     * defscription: 头像
     */
    private String imgheadurl;
    /**
     * Kept separate from name; both are set and parcelled independently, and nothing here derives
     * one from the other.
     */
    private String niceName;

    public void setSnsType(String snsType) {
        this.snsType = snsType;
    }

    public String getSnsType() {
        return snsType;
    }

    public void setImgheadurl(String imgheadurl) {
        this.imgheadurl = imgheadurl;
    }

    public String getImgheadurl() {
        return imgheadurl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIdStr(String idStr) {
        this.idStr = idStr;
    }

    public void setNiceName(String niceName) {
        this.niceName = niceName;
    }

    public String getIdStr() {
        return idStr;
    }

    public String getName() {
        return name;
    }

    public String getNiceName() {
        return niceName;
    }

    /**
     * 微博粉丝数量
     */
    private String followersCount;

    public String getFollowersCount() {
        return followersCount;
    }

    public void setFollowersCount(String followersCount) {
        this.followersCount = followersCount;
    }

    /**
     * Platform-neutral sex value; qqGender and wxSex hold the per-platform values, and none of the
     * three is copied into another.
     */
    private String sex;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**************************** 起：用来当第三方登录缓存使用 *********************************************************/
    /**
     * 微信，支付宝登录使用的头像地址
     */
    private String headImgUrl;
    /**
     * 腾讯图片路径
     */
    private String qqImageUrl;
    /**
     * 腾讯性别
     */
    private String qqGender;
    /**
     * 微信唯一标志
     */
    private String openId;
    /**
     * 微信性别
     */
    private String wxSex;
    /**
     * 微信头像
     */
    private String wxHeadImg;

    /**
     * 微博所在地
     */
    private String weiboLocation;

    /**
     * QQ所在地
     */
    private String qqLocation;

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getQqImageUrl() {
        return qqImageUrl;
    }

    public void setQqImageUrl(String qqImageUrl) {
        this.qqImageUrl = qqImageUrl;
    }

    public String getQqGender() {
        return qqGender;
    }

    public void setQqGender(String qqGender) {
        this.qqGender = qqGender;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getWxSex() {
        return wxSex;
    }

    public void setWxSex(String wxSex) {
        this.wxSex = wxSex;
    }

    public String getWxHeadImg() {
        return wxHeadImg;
    }

    public void setWxHeadImg(String wxHeadImg) {
        this.wxHeadImg = wxHeadImg;
    }

    /**
     * 获取微博所在地
     */
    public String getWeiboLocation() {
        return weiboLocation;
    }

    /**
     * 设置微博所在地
     */
    public void setWeiboLocation(String weiboLocation) {
        this.weiboLocation = weiboLocation;
    }

    /**************************** 用来当第三方登录缓存使用 end <<<<<<<<<<<<<<<********************************/

    /**
     * 获取QQ地址
     */
    public String getQqLocation() {
        return qqLocation;
    }

    public void setQqLocation(String qqLocation) {
        this.qqLocation = qqLocation;
    }

    /**
     * 构造
     */
    public SNSUserInfo() {
        // Every field starts null until its setter runs, and a null written to the parcel reads
        // back as null.
        super();
    }

    @Override
    public int describeContents() {
        // Zero because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format: the Parcel constructor must read these fifteen
        // strings in exactly this order, so adding, removing or reordering a field means changing
        // both methods together, otherwise values land in the wrong fields.
        dest.writeString(this.name);
        dest.writeString(this.idStr);
        dest.writeString(this.niceName);
        dest.writeString(this.imgheadurl);
        dest.writeString(this.snsType);
        dest.writeString(this.followersCount);
        dest.writeString(this.sex);
        dest.writeString(this.headImgUrl);
        dest.writeString(this.qqImageUrl);
        dest.writeString(this.qqGender);
        dest.writeString(this.openId);
        dest.writeString(this.wxSex);
        dest.writeString(this.wxHeadImg);
        dest.writeString(this.weiboLocation);
        dest.writeString(this.qqLocation);
    }

    /**
     * Reads in the order writeToParcel wrote; for example, the fifth string read is snsType
     * because snsType is the fifth written.
     */
    protected SNSUserInfo(Parcel in) {
        this.name = in.readString();
        this.idStr = in.readString();
        this.niceName = in.readString();
        this.imgheadurl = in.readString();
        this.snsType = in.readString();
        this.followersCount = in.readString();
        this.sex = in.readString();
        this.headImgUrl = in.readString();
        this.qqImageUrl = in.readString();
        this.qqGender = in.readString();
        this.openId = in.readString();
        this.wxSex = in.readString();
        this.wxHeadImg = in.readString();
        this.weiboLocation = in.readString();
        this.qqLocation = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR when unparcelling, so renaming it
     * breaks reading SNSUserInfo from a parcel.
     */
    public static final Parcelable.Creator<SNSUserInfo> CREATOR = new Parcelable.Creator<SNSUserInfo>() {
        @Override
        public SNSUserInfo createFromParcel(Parcel source) {
            return new SNSUserInfo(source);
        }

        @Override
        public SNSUserInfo[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new SNSUserInfo[size];
        }
    };

}

/*
 * Serializable bean for the logged-in user's profile, filled and read only through plain getters
 * and setters, with no checks or derived values. Object fields stay null and int fields stay 0
 * until set, so an unset int cannot be told apart from a real 0. With no declared
 * serialVersionUID, Java derives one from the class's members, so adding, removing or retyping a
 * field makes earlier serialized copies fail to read back. Through ACache.getAsObject such a copy
 * comes back as null.
 */
package com.prirator.xyz.baselibrary.provideBeans.userlogin;

import java.io.Serializable;

/**
 * 登录用户的信息
 */
public class UserInfo implements Serializable {
    /**
     * Held next to loginIdEn and loginName as separate values; no setter fills one from another.
     */
    private String loginId;
    private String loginIdEn;
    private String loginName;
    private String userName;
    private String mobile;
    /**
     * A numeric code whose meaning is not defined here; 0 is also what an unset value reads as.
     */
    private int mobileStatus;
    private String loginSuccessType;
    /**
     * Typed ThirdBindInfo despite the name; when non-null it must itself be Serializable, or
     * serializing this UserInfo throws NotSerializableException.
     */
    private ThirdBindInfo thirdBindStatus;
    /**
     * A plain count that nothing here increments or resets; it changes only through its setter.
     */
    private int unReadSysMsgNum;
    /**
     * One of three avatar fields, with headUrlShow and headUrlHD; each is set on its own and none
     * falls back to another.
     */
    private String headUrl;
    private String birthday;
    private String cardNo;
    private String gender;
    private String province;
    private String city;
    /**
     * Numeric code with no values defined in this class; it reads 0 when never set.
     */
    private int authStatus;

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getLoginIdEn() {
        return loginIdEn;
    }

    public void setLoginIdEn(String loginIdEn) {
        this.loginIdEn = loginIdEn;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getMobileStatus() {
        return mobileStatus;
    }

    public void setMobileStatus(int mobileStatus) {
        this.mobileStatus = mobileStatus;
    }

    public String getLoginSuccessType() {
        return loginSuccessType;
    }

    public void setLoginSuccessType(String loginSuccessType) {
        this.loginSuccessType = loginSuccessType;
    }

    public ThirdBindInfo getThirdBindStatus() {
        return thirdBindStatus;
    }

    public void setThirdBindStatus(ThirdBindInfo thirdBindStatus) {
        this.thirdBindStatus = thirdBindStatus;
    }

    public int getUnReadSysMsgNum() {
        return unReadSysMsgNum;
    }

    public void setUnReadSysMsgNum(int unReadSysMsgNum) {
        this.unReadSysMsgNum = unReadSysMsgNum;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    /**
     * 可用积分
     */
    private int usablePoints;
    /**
     * 显示用的头像地址(路径)
     */
    private String headUrlShow;

    public int getUsablePoints() {
        return usablePoints;
    }

    public void setUsablePoints(int usablePoints) {
        this.usablePoints = usablePoints;
    }

    public String getHeadUrlShow() {
        return headUrlShow;
    }

    public void setHeadUrlShow(String headUrlShow) {
        this.headUrlShow = headUrlShow;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    /**
     * 第三方账号的用户id，第三方登录的用户才有
     */
    private String thirdUserId;
    /**
     * 高清头像地址
     */
    private String headUrlHD;

    public String getThirdUserId() {
        return thirdUserId;
    }

    public void setThirdUserId(String thirdUserId) {
        this.thirdUserId = thirdUserId;
    }

    public String getHeadUrlHD() {
        return headUrlHD;
    }

    public void setHeadUrlHD(String headUrlHD) {
        this.headUrlHD = headUrlHD;
    }
}

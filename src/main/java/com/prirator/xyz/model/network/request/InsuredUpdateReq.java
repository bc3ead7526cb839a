/*
 * Updates a saved insured person with a POST request. Fields are filled one by one through
 * setters, or copied in one step from an InsuredItem by the second constructor, which turns
 * gender, card type, region, job and relation values into their codes. buildRequestParams then
 * writes the id, login id, personal and contact details, the common region parts, occupation and
 * relationship under fixed keys for the endpoint given by getApi.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.model.contact.InsuredItem;
import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation;
import com.prirator.xyz.util.XYZUtils;

/**
 * @Description: 更新收藏被保人
 */
@BaseAnnotation.isPostRequest
public class InsuredUpdateReq extends Request {

    private static final long serialVersionUID = 1L;

    /**
     * 被保人ID
     */
    private String favoriteInsuredId;

    /**
     * 登录ID
     */
    private String loginId;

    /**
     * 名字
     */
    private String name;

    /**
     * 英文名
     */
    private String engName;

    /**
     * 性别
     */
    private String gender;

    /**
     * 生日
     */
    private String birthday;

    /**
     * 证件类型
     */
    private String cardType;

    /**
     * 证件号
     */
    private String cardNo;

    /**
     * 手机
     */
    private String mobile;

    /**
     * 座机
     */
    private String phone;
    /**
     * 个人省
     */
    private String commonProvince;

    /**
     * 个人市
     */
    private String commonCity;

    /**
     * 个人区
     */
    private String commonCounty;

    /**
     * 省
     */
    private String province;

    /**
     * 城市
     */
    private String city;

    /**
     * 职业
     */
    private String occupational;

    /**
     * 与投保人关系
     */
    private String relationshipToPolicyholder;

    /**
     * For filling the request through setters; every field starts null.
     */
    public InsuredUpdateReq() {

    }

    /**
     * The id and login id come from the caller, the rest from the item. getSex() and getCardType()
     * are dereferenced without a check, so the item must have both set or this throws
     * NullPointerException.
     */
    public InsuredUpdateReq(String favoriteInsuredId, String loginId, InsuredItem insuredItem) {
        this.favoriteInsuredId = favoriteInsuredId;
        this.loginId = loginId;
        this.name = insuredItem.getName();
        this.engName = insuredItem.getEngName();
        this.gender = insuredItem.getSex().code();
        this.birthday = insuredItem.getBirthday();
        this.cardType = insuredItem.getCardType().code();
        this.cardNo = insuredItem.getCardNo();
        this.mobile = insuredItem.getMobile();
        // Province and city are copied only as a pair: if either is empty per XYZUtils.isEmpty,
        // both stay null, so a province with no city leaves both unset.
        if (!XYZUtils.isEmpty(insuredItem.getProvince()) && !XYZUtils.isEmpty(insuredItem.getCity())) {
            this.province = insuredItem.getProvince().getCode();
            this.city = insuredItem.getCity().getCode();
        }
        // Occupation and relationship are optional; an empty value leaves the field null instead
        // of calling getCode() on it.
        if (!XYZUtils.isEmpty(insuredItem.getJob())) {
            this.occupational = insuredItem.getJob().getCode();
        }
        if (!XYZUtils.isEmpty(insuredItem.getRelation())) {
            this.relationshipToPolicyholder = insuredItem.getRelation().getCode();
        }
    }

    public void setFavoriteInsuredId(String favoriteInsuredId) {
        this.favoriteInsuredId = favoriteInsuredId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEngName(String engName) {
        this.engName = engName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setOccupational(String occupational) {
        this.occupational = occupational;
    }

    public void setRelationshipToPolicyholder(String relationshipToPolicyholder) {
        this.relationshipToPolicyholder = relationshipToPolicyholder;
    }

    /**
     * The constructor never sets the common province, city and county; only their setters assign
     * them.
     */
    public String getCommonProvince() {
        return commonProvince;
    }

    public void setCommonProvince(String commonProvince) {
        this.commonProvince = commonProvince;
    }

    public String getCommonCity() {
        return commonCity;
    }

    public void setCommonCity(String commonCity) {
        this.commonCity = commonCity;
    }

    public String getCommonCounty() {
        return commonCounty;
    }

    public void setCommonCounty(String commonCounty) {
        this.commonCounty = commonCounty;
    }

    /**
     * Each put uses the field's own name as its key, so renaming a key here changes what the
     * endpoint receives; fields never set are handed to put as null.
     */
    @Override
    protected void buildRequestParams(Params p) {
        p.put("favoriteInsuredId", favoriteInsuredId);
        p.put("loginId", loginId);
        p.put("name", name);
        p.put("engName", engName);
        p.put("gender", gender);
        p.put("birthday", birthday);
        p.put("cardType", cardType);
        p.put("cardNo", cardNo);
        p.put("mobile", mobile);
        p.put("phone", phone);
        p.put("commonProvince", commonProvince);
        p.put("commonCity", commonCity);
        p.put("commonCounty", commonCounty);
        // When filled by the constructor, these two hold codes from getCode(), not display names.
        p.put("occupational", occupational);
        p.put("relationshipToPolicyholder", relationshipToPolicyholder);
    }

    @Override
    public String getApi() {
        return Api.API_USER_FAVORITE_INSURED_UPDATE;
    }

}

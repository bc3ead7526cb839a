/*
 * Builds the POST form that adds an insured person to the user's list. Fields come either from the
 * setters or from the constructor that takes an InsuredItem, which turns its enum and lookup
 * objects into their codes. buildRequestParams then puts the login ID, personal details,
 * usual-residence codes, occupation and relationship into the params.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.model.contact.InsuredItem;
import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation;
import com.prirator.xyz.util.XYZUtils;

/**
 * 添加被保人信息
 */
@BaseAnnotation.isPostRequest
public class InsuredAddReq extends Request {

    private static final long serialVersionUID = 1L;
    //登录id
    private String loginId;
    //和投保人的关系
    private String relationshipToPolicyholder;
    //姓名
    private String name;
    //英文姓名
    private String engName;
    //出生日期
    private String birthday;
    //性别
    private String gender;
    //证件类型
    private String cardType;
    //证件号码
    private String cardNo;
    //电话
    private String phone;
    //手机号
    private String mobile;

    //省
    private String province;
    //市
    private String city;
    //职业
    private String occupational;

    //常居住 省，市，区
    private String commonProvince;
    private String commonCity;
    private String commonCounty;


    /**
     * Leaves every field null; callers fill them through the setters.
     */
    public InsuredAddReq() {

    }

    /**
     * The usual-residence province, city and county are set only through these setters; the
     * InsuredItem constructor does not fill them.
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
     * Reads user at once, so user must be non-null. getSex() and getCardType() must also return
     * non-null, or their code() calls throw NullPointerException. The constructor does not copy a
     * phone, so phone stays null.
     */
    public InsuredAddReq(String loginId, InsuredItem user) {
        this.loginId = loginId;
        name = user.getName();
        engName = user.getEngName();
        gender = user.getSex().code();
        birthday = user.getBirthday();
        cardType = user.getCardType().code();
        cardNo = user.getCardNo();
        mobile = user.getMobile();

        // Province and city codes are copied only as a pair: when XYZUtils.isEmpty reports either
        // one empty, both fields stay null.
        if(!XYZUtils.isEmpty(user.getProvince())&&!XYZUtils.isEmpty(user.getCity())){
            province = user.getProvince().getCode();
            city = user.getCity().getCode();
        }
        // Occupation and relationship are optional: an empty job or relation leaves occupational
        // or relationshipToPolicyholder null.
        if(!XYZUtils.isEmpty(user.getJob())){
            occupational = user.getJob().getCode();
        }
        if(!XYZUtils.isEmpty(user.getRelation())){
            relationshipToPolicyholder = user.getRelation().getCode();
        }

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

    @Override
    protected void buildRequestParams(Params params) {

        params.put("loginId", loginId);
        params.put("name", name);
        params.put("engName", engName);
        params.put("gender", gender);
        params.put("birthday", birthday);
        params.put("cardType", cardType);
        params.put("cardNo", cardNo);
        params.put("mobile", mobile);
        // phone is sent alongside mobile; it gets a value only through setPhone.
        params.put("phone", phone);
        // The usual-residence codes go out under the keys commonProvince, commonCity and
        // commonCounty, and stay null unless their setters ran.
        params.put("commonProvince",commonProvince);
        params.put("commonCity",commonCity);
        params.put("commonCounty",commonCounty);
        params.put("occupational", occupational);
        params.put("relationshipToPolicyholder", relationshipToPolicyholder);
    }

    @Override
    public String getApi() {
        return Api.API_USER_FAVORITE_INSURED_ADD;
    }
}

/*
 * Holds an applicant's nine details, set one by one, until buildParams copies them into another
 * Params under an "applicant." prefix. Although the class extends Params, its values never go into
 * itself; only the target passed to buildParams receives them, for example as applicant.name and
 * applicant.cardNo.
 */
package com.prirator.xyz.model.insure.param;

import com.prirator.xyz.model.network.Params;

/**
 * 投保人的请求参数，写为 "applicant.字段"
 */
public class ApplicantReq extends Params {
    private String name;
    private String cardType;
    private String cardNo;
    private String birthday;
    private String gender;
    private String province;
    private String city;
    private String mobile;
    private String email;

    public void setName(String name) {
        this.name = name;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public void buildParams(Params params) {
        // Each value goes through Params.put; a String is neither a RequestParamaAble nor a List,
        // so it reaches RequestParams.put under the prefixed key unchanged.
        params.put("applicant.name", name);
        params.put("applicant.cardType", cardType);
        params.put("applicant.cardNo", cardNo);
        params.put("applicant.birthday", birthday);
        params.put("applicant.gender", gender);
        params.put("applicant.province", province);
        params.put("applicant.city", city);
        params.put("applicant.mobile", mobile);
        params.put("applicant.email", email);
    }
}

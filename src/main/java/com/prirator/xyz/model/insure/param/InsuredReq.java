/*
 * Holds one insured person's form data and writes it into a request Params under insureds[idx].*
 * keys. buildParams always sends name, card details, birthday, gender, copies and relationship,
 * and lets the attached Plan decide whether the English name, region, flight number, occupational
 * level and property details are also sent. Contact, vehicle and school strings go only when their
 * string checks report a value. A PropertyReq and a HuaXiaReq, if set, append their own keys for
 * the same index. setPlan must be called before buildParams, because the plan is read without a
 * null check.
 */
package com.prirator.xyz.model.insure.param;

import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.plan.InsuredPicture;
import com.prirator.xyz.model.plan.Plan;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.util.XYZUtils;

import java.util.ArrayList;
import java.util.List;

public class InsuredReq extends Params {

    private static final long serialVersionUID = 1L;

    /**
     * 被保人姓名(收件人姓名)
     */
    private String name;

    private String engName;

    /**
     * 被保人证件的类型
     */
    private String cardType;

    /**
     * 被保人证件号
     */
    private String cardNo;

    /**
     * 城市底层识别码
     */
    private String province;
    private String city;

    /**
     * 被保人出生日期(yyyy-MM-dd)
     */
    private String birthday;

    /**
     * 被保人性别(M/F)
     */
    private String gender;

    /**
     * 被保人手机
     */
    private String mobile;

    /**
     * 被保人联系电话
     */
    private String phone;

    private String email;

    /**
     * 被保人购买份数
     */
    private String buyCopies;

    /**
     * 被保人与投保人关系
     */
    private String relationshipToPolicyholder;

    /**
     * 航班号
     */
    private String flightNo;

    /**
     * 被保人职业等级
     */
    private String occupationalLevel;

    /**
     * Drives which optional keys buildParams writes; it is set only through setPlan and has no
     * getter.
     */
    private Plan plan;

    /**
     * Written only for plans of type 4, which the comment in buildParams marks as property
     * insurance.
     */
    private PropertyReq property;

    /**
     * Sent both as the full list and as a list of picture IDs under passPortPics.
     */
    private List<InsuredPicture> insuredPictures;

    /**
     * Vehicle and school fields, each sent only when StringUtils.isNull reports a value.
     */
    private String carNo;
    private String schoolName;
    private String approvedNum;
    private String vehicleNature;
    private String chassisNo;
    private String loadQuality;

    /**
     * Optional extra fields appended at the end of buildParams for the same index.
     */
    private HuaXiaReq huaXiaReq;



    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public List<InsuredPicture> getInsuredPictures() {
        return insuredPictures;
    }

    public void setInsuredPictures(List<InsuredPicture> insuredPictures) {
        this.insuredPictures = insuredPictures;
    }

    public void setHuaXiaReq(HuaXiaReq huaXiaReq) {
        this.huaXiaReq = huaXiaReq;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getApprovedNum() {
        return approvedNum;
    }

    public void setApprovedNum(String approvedNum) {
        this.approvedNum = approvedNum;
    }

    public String getVehicleNature() {
        return vehicleNature;
    }

    public void setVehicleNature(String vehicleNature) {
        this.vehicleNature = vehicleNature;
    }

    public String getChassisNo() {
        return chassisNo;
    }

    public void setChassisNo(String chassisNo) {
        this.chassisNo = chassisNo;
    }

    public String getLoadQuality() {
        return loadQuality;
    }

    public void setLoadQuality(String loadQuality) {
        this.loadQuality = loadQuality;
    }

    public void setPlan(Plan plan) {
        this.plan = plan;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEngName(String engName) {
        this.engName = engName;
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

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public void setOccupationalLevel(String occupationalLevel) {
        this.occupationalLevel = occupationalLevel;
    }

    public void setBuyCopies(String buyCopies) {
        this.buyCopies = buyCopies;
    }

    public void setProperty(PropertyReq property) {
        this.property = property;
    }

    public void setRelationshipToPolicyholder(String relationshipToPolicyholder) {
        this.relationshipToPolicyholder = relationshipToPolicyholder;
    }

    @Override
    public void buildParams(int idx, Params params) {
        // Keys look like insureds[0].name for idx 0; if no plan is set, the flag check just below
        // throws a NullPointerException.
        params.put(getKey(idx, "name"), name);
        // 判断是否需要拼接英文姓名
        if (plan.isInsuredEnNameFlag()) {
            params.put(getKey(idx, "engName"), engName);
        }
        params.put(getKey(idx, "cardType"), cardType);
        params.put(getKey(idx, "cardNo"), cardNo);
        // Region is sent only when the plan lists underwriting areas.
        if (!XYZUtils.isEmpty(plan.getUnderwAreas())) {
            params.put(getKey(idx, "province"), province);
            params.put(getKey(idx, "city"), city);
        }
        // Both keys come from the same list, so the picture IDs follow the order of the pictures.
        if (!XYZUtils.isEmpty(insuredPictures)) {
            params.put(getKey(idx, "insuredPictures"), insuredPictures);
            List<String> passPortPics = new ArrayList<String>();
            for (InsuredPicture pic : insuredPictures) {
                passPortPics.add(pic.getPicId());
            }
            params.put(getKey(idx, "passPortPics"), passPortPics);
        }

        params.put(getKey(idx, "birthday"), birthday);
        params.put(getKey(idx, "gender"), gender);

        // Mobile and phone are left out when empty rather than sent blank.
        if (!XYZUtils.isEmpty(mobile)) {
            params.put(getKey(idx, "mobile"), mobile);
        }
        if (!XYZUtils.isEmpty(phone)) {
            params.put(getKey(idx, "phone"), phone);
        }

        params.put(getKey(idx, "buyCopies"), buyCopies);
        params.put(getKey(idx, "relationshipToPolicyholder"), relationshipToPolicyholder);

        // 如果需要航班号把flightNo传过去
        if (plan.isFlightNoFlag()) {
            params.put(getKey(idx, "aircraftInfo.flightNo"), flightNo);
        }

        // A plan occupational level of -1 omits the insured's level; any other value, including
        // null, sends it.
        if (!"-1".equals(plan.getOccupationalLevel())) {
            params.put(getKey(idx, "occupationalLevel"), occupationalLevel);
        }
        // 只要是产品类型为财产险，则需要传财产险需要的东西
        if ("4".equals(plan.getType()) && property != null) {
            // PropertyReq reads its own plan field, so it needs its own setPlan call too.
            property.buildParams(idx, params);
        }

        if (!StringUtils.isNull(carNo)) {
            params.put(getKey(idx, "carNo"), carNo);
        }
        if (!StringUtils.isNull(schoolName)) {
            params.put(getKey(idx, "schoolName"), schoolName);
        }
        if (!StringUtils.isNull(approvedNum)) {
            params.put(getKey(idx, "approvedNum"), approvedNum);
        }
        if (!StringUtils.isNull(vehicleNature)) {
            params.put(getKey(idx, "vehicleNature"), vehicleNature);
        }
        if (!StringUtils.isNull(chassisNo)) {
            params.put(getKey(idx, "chassisNo"), chassisNo);
        }
        if (!StringUtils.isNull(loadQuality)) {
            params.put(getKey(idx, "loadQuality"), loadQuality);
        }
        if (!StringUtils.isNull(email)) {
            params.put(getKey(idx, "email"), email);
        }

        // Runs last, so keys it shares with the ones above, such as insureds[idx].province and
        // city, are passed to put again with its own values.
        if (huaXiaReq != null) {
            huaXiaReq.buildParams(params, idx);
        }
    }

    /**
     * Same key layout as PropertyReq and HuaXiaReq.
     */
    private String getKey(int idx, String part) {
        return "insureds[" + idx + "]." + part;
    }

}

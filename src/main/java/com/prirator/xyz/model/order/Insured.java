/*
 * Serializable bean that holds one insured person's order data: identity, contact, addresses,
 * vehicle, bank, body measurements, emergency contact, pictures and aircraft details. Most fields
 * are plain strings stored and returned unchanged by getters and setters, with no validation, so
 * any field may be null. A few methods derive values instead: setVehicleNature turns a code into a
 * VehicleNatureDTO labelled by parseVehicleNatureByKey, identifier and isSelf read the card and
 * relationship fields, and the getEncryption* methods build masked copies of card number, mobile
 * and phone without altering the stored values.
 */
package com.prirator.xyz.model.order;

import com.prirator.xyz.model.insure.IFInsured;
import com.prirator.xyz.model.plan.InsuredPicture;
import com.prirator.xyz.model.plan.VehicleNatureDTO;
import com.prirator.xyz.baselibrary.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class Insured implements Serializable {
	/**
	 * Fixed serialization id, so Java serialization does not reject streams written before a field
	 * was added or removed; an incompatible type change to an existing field can still make
	 * deserialization fail.
	 */
	private static final long serialVersionUID = 1L;
	private String insuredId;
	/**
	 * 中文姓名
	 */
	private String name;
	/**
	 * 英文姓名
	 */
	private String engName;
	/**
	 * 性别
	 */
	private String gender;
	/**
	 * 出生日期
	 */
	private String birthday;
	/**
	 * 证件类型
	 */
	private String cardType;
	/**
	 * 证件号码
	 */
	private String cardNo;
	/**
	 * 电子邮箱
	 */
	private String email;
	/**
	 * 手机号码
	 */
	private String mobile;
	/**
	 * 联系电话
	 */
	private String phone;
	/**
	 * 联系地址省
	 */
	private String province;
	/**
	 * 联系地址市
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
	 * 现所在地省
	 */
	private String assetsProvince;
	/**
	 * 现所在地市
	 */
	private String assetsCity;
	/**
	 * 现所在地址
	 */
	private String assetsAddress;
	/**
	 * 承包大棚类型
	 */
	private String homeType;
	/**
	 * 承包大棚数量
	 */
	private String homeEnsurePersons;


	/**
	 * 领证邮寄省
	 */
	private String commonProvince;
	/**
	 * 领证邮寄市
	 */
	private String commonCity;
	/**
	 * 邮寄地址县
	 */
	private String commonCounty;
	/**
	 * 邮寄地址
	 */
	private String postalAddress;

	/**
	 * 邮政编码
	 */
	private String zipCode;
	private String carNo;
	private String loadQuality;

	private String chassisNo;
	/**
	 * Has no setter that takes a VehicleNatureDTO; it is only filled by setVehicleNature from a
	 * code string, so it stays null until that is called.
	 */
	private VehicleNatureDTO vehicleNature;

	private List<InsuredPicture> insuredPictures;

	/**
	 * 玩具名称
	 */
	private String schoolName;
    /**
     * 县/区
     */
    private String county;

	// 机动车交通事故责任险 字段
	/**
	 * 核定乘员
	 */
	private String approvedNum;
	/**
	 * 签单座位数
	 */
	private String buyCopies;

	//开户行和卡的信息
	/**
	 * 开户行类型
	 */
	private String bankType;
	/**
	 * 开户行卡号
	 */
	private String bankAccount;
	/**
	 * 开户人姓名
	 */
	private String accountName;
	/**
	 * 体重
	 */
	private String weight;
	/**
	 * 身高
	 */
	private String height;
	/**
	 * 紧急联系人
	 */
	private IFInsured.UgentContact urgentContact;

	private Aircraft aircraftInfo;

	/**
	 * Returns the stored list itself, so a caller that adds or removes pictures changes this
	 * insured's list directly.
	 */
	public List<InsuredPicture> getInsuredPictures() {
		return insuredPictures;
	}

	public void setInsuredPictures(List<InsuredPicture> insuredPictures) {
		this.insuredPictures = insuredPictures;
	}

	public String getCarNo() {
		return carNo;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public String getLoadQuality() {
		return loadQuality;
	}

	public void setLoadQuality(String loadQuality) {
		this.loadQuality = loadQuality;
	}

	public String getChassisNo() {
		return chassisNo;
	}

	public void setChassisNo(String chassisNo) {
		this.chassisNo = chassisNo;
	}

	public VehicleNatureDTO getVehicleNature() {
		return vehicleNature;
	}

	/**
	 * Builds a fresh DTO on every call that pairs the raw code with its label, e.g. "03" gives
	 * ("03", "2吨及以下货车") and an unlisted code such as "08" gives (code, ""); a null code throws
	 * NullPointerException because the lookup calls equals on it.
	 */
	public void setVehicleNature(String vehicleNature) {
		this.vehicleNature = new VehicleNatureDTO(vehicleNature, parseVehicleNatureByKey(vehicleNature));
	}

	/**
	 * Compares the key against the seven codes "01" to "07" in turn and keeps the first match; any
	 * other key, including an empty one, falls through and returns the empty string set as the
	 * default.
	 */
	private String parseVehicleNatureByKey(String key) {
		String nature = "";
		if (key.equals("01")) nature = "5座及以下客车";
		else if (key.equals("02")) nature = "6-9座客车";
		else if (key.equals("03")) nature = "2吨及以下货车";
		else if (key.equals("04")) nature = "2吨及以上-10吨货车";
		else if (key.equals("05")) nature = "专用车";
		else if (key.equals("06")) nature = "罐装车";
		else if (key.equals("07")) nature = "特种车（含10吨以上货车）";
		return nature;
	}

	public String getApprovedNum() {
		return approvedNum;
	}

	public void setApprovedNum(String approvedNum) {
		this.approvedNum = approvedNum;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	/**
	 * Returns the stored contact object, not a copy.
	 */
	public IFInsured.UgentContact getUrgentContact() {
		return urgentContact;
	}

	public void setUrgentContact(IFInsured.UgentContact urgentContact) {
		this.urgentContact = urgentContact;
	}

	public String getPostalAddress() {
		return postalAddress;
	}

	public void setPostalAddress(String postalAddress) {
		this.postalAddress = postalAddress;
	}

	/**
	 * Joins card type and number with a hyphen, e.g. type "01" and number "123" give "01-123"; a
	 * null field is written as the text "null" rather than skipped.
	 */
	public String identifier() {
		return this.cardType+ "-" + this.cardNo;
	}

	/**
	 * Expects the relationship as "code:label" and compares the part after the first colon with
	 * "本人", so "01:本人" yields true; null yields false, while a non-null value with nothing after a
	 * colon throws ArrayIndexOutOfBoundsException.
	 */
	public boolean isSelf() {
		String relation = this.relationshipToPolicyholder;
		if(relation!= null) {
			return relation.split(":")[1].equals("本人");
		}else {
			return false;
		}

	}

	public String getInsuredId() {
		return insuredId;
	}

	public void setInsuredId(String insuredId) {
		this.insuredId = insuredId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEngName() {
		return engName;
	}

	public void setEngName(String engName) {
		this.engName = engName;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getCardNo() {
		return cardNo;
	}

	/**
	 * 获取加密的证件号码
	 * @return
	 */
	public String getEncryptionCardNo() {
		// When StringUtils.isNull accepts the number, an empty string is returned, so callers
		// never get null back from this method.
		if(StringUtils.isNull(cardNo)) {
			return "";
		}
		// A one-character number is returned as is, since there would be no middle to hide.
		if(cardNo.length() < 2) {
			return cardNo;
		}
		// Keeps the first and last characters and puts one star for each character between them,
		// e.g. "110101" (length 6) becomes "1" + "****" + "1"; a two-character number comes back
		// unchanged because the loop runs zero times.
		StringBuilder sb = new StringBuilder(cardNo.substring(0, 1));
		for(int x=0; x<cardNo.length()-2; x++) {
			sb.append("*");
		}
		sb.append(cardNo.substring(cardNo.length() - 1));
		return sb.toString();
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getEmail() {
		return email;
	}


	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return mobile;
	}

	/**
	 * 获取加密的手机
	 * @return
	 */
	public String getEncryptionMobile() {
		// Same null handling as the card number: a value accepted by StringUtils.isNull gives an
		// empty string, never null.
		if(StringUtils.isNull(mobile)) {
			return "";
		}
		// Values shorter than five characters are returned unmasked, because the three kept
		// leading and two kept trailing characters would overlap.
		if(mobile.length() < 5) {
			return mobile;
		}
		// Keeps three leading and two trailing characters with a star for each character between
		// them, e.g. "12345678901" (length 11) gives "123" + six stars + "01"; a length of exactly
		// 5 gives the value back unchanged.
		StringBuilder sb = new StringBuilder();
		sb.append(mobile.substring(0, 3));
		for(int x=0; x<mobile.length()-5; x++) {
			sb.append("*");
		}
		sb.append(mobile.substring(mobile.length() - 2));
		return sb.toString();
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPhone() {
		return phone;
	}

	/**
	 * 获取加密的座机
	 * @return
	 */
	public String getEncryptionPhone() {
		// Masks the landline by the same rule as getEncryptionMobile.
		if(StringUtils.isNull(phone)) {
			return "";
		}
		if(phone.length() < 5) {
			return phone;
		}
		// For "12345678" (length 8) the loop adds 8 − 5 = 3 stars, giving "123***78".
		StringBuilder sb = new StringBuilder();
		sb.append(phone.substring(0, 3));
		for(int x=0; x<phone.length()-5; x++) {
			sb.append("*");
		}
		sb.append(phone.substring(phone.length() - 2));
		return sb.toString();
	}

	public void setPhone(String phone) {
		this.phone = phone;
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

	public String getOccupational() {
		return occupational;
	}

	public void setOccupational(String occupational) {
		this.occupational = occupational;
	}

	public String getRelationshipToPolicyholder() {
		return relationshipToPolicyholder;
	}

	public void setRelationshipToPolicyholder(String relationshipToPolicyholder) {
		this.relationshipToPolicyholder = relationshipToPolicyholder;
	}

	public String getAssetsProvince() {
		return assetsProvince;
	}

	public void setAssetsProvince(String assetsProvince) {
		this.assetsProvince = assetsProvince;
	}

	public String getAssetsCity() {
		return assetsCity;
	}

	public void setAssetsCity(String assetsCity) {
		this.assetsCity = assetsCity;
	}

	public String getAssetsAddress() {
		return assetsAddress;
	}

	public void setAssetsAddress(String assetsAddress) {
		this.assetsAddress = assetsAddress;
	}

	public String getHomeType() {
		return homeType;
	}

	public void setHomeType(String homeType) {
		this.homeType = homeType;
	}

	public String getHomeEnsurePersons() {
		return homeEnsurePersons;
	}

	public void setHomeEnsurePersons(String homeEnsurePersons) {
		this.homeEnsurePersons = homeEnsurePersons;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public String getBankType() {
		return bankType;
	}

	public void setBankType(String bankType) {
		this.bankType = bankType;
	}

	public String getBankAccount() {
		return bankAccount;
	}

	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getBuyCopies() {
		return buyCopies;
	}

	public void setBuyCopies(String buyCopies) {
		this.buyCopies = buyCopies;
	}

	/**
	 * Returns the held Aircraft reference, so edits made by the caller are seen through this
	 * insured.
	 */
	public Aircraft getAircraftInfo() {
		return aircraftInfo;
	}

	public void setAircraftInfo(Aircraft aircraftInfo) {
		this.aircraftInfo = aircraftInfo;
	}

	/**
	 * 获取领证邮寄省
	 * @return
	 */
	public String getCommonProvince() {
		return commonProvince;
	}
	/**
	 * Together with commonCity, commonCounty and postalAddress this forms the mailing address,
	 * kept apart from the province/city contact fields and the assetsProvince/assetsCity location
	 * fields.
	 */
	public void setCommonProvince(String commonProvince) {
		this.commonProvince = commonProvince;
	}
	/**
	 * 获取领证邮寄市
	 * @return
	 */
	public String getCommonCity() {
		return commonCity;
	}
	public void setCommonCity(String commonCity) {
		this.commonCity = commonCity;
	}
	/**
	 * 获取邮寄地址县
	 * @return
	 */
	public String getCommonCounty() {
		return commonCounty;
	}
	public void setCommonCounty(String commonCounty) {
		this.commonCounty = commonCounty;
	}
}

/*
 * Holds one insured person's details and converts them between forms. Constructors and the set
 * methods fill it from another InsuredItem, an IFInsured, an order Insured or a string map.
 * getRequest, getTrialRequest and genderMapParams turn it back into request objects or strings. A
 * trial flag is the shared state: getTrialRequest sets it, while set, setBirthday, setSex,
 * setNumber and fillData clear it, so needTrial tells whether the last trial string still matches
 * birthday, sex and copies. Masking getters hide the middle of card and phone numbers for display.
 */
package com.prirator.xyz.model.contact;

import com.prirator.xyz.manager.AreaManager;
import com.prirator.xyz.model.insure.CardType;
import com.prirator.xyz.model.insure.IFInsured;
import com.prirator.xyz.model.insure.PropertyItem;
import com.prirator.xyz.model.insure.Relation;
import com.prirator.xyz.model.insure.area.City;
import com.prirator.xyz.model.insure.area.Province;
import com.prirator.xyz.model.insure.param.InsuredReq;
import com.prirator.xyz.model.insure.param.PropertyReq;
import com.prirator.xyz.model.order.Insured;
import com.prirator.xyz.model.plan.HomeType;
import com.prirator.xyz.model.plan.OccupationalLevel;
import com.prirator.xyz.model.plan.Plan;
import com.prirator.xyz.model.plan.Sex;
import com.prirator.xyz.baselibrary.utils.DateUtil;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.util.XYZUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;

public class InsuredItem implements Serializable{
		private static final long serialVersionUID = 1L;
		/**
		 * Set to true only by a successful getTrialRequest. It is cleared whenever birthday, sex
		 * or copies change or the item is refilled through set.
		 */
		private boolean trialFlag = false;//试算标识
		private Relation relation;
		private String name;
		private String engName;
		private CardType cardType;
		private String cardNo;
		private String email;
		private String birthday;
		/**
		 * Defaults to MALE, so sex.code() in getTrialRequest, getRequest and genderMapParams has a
		 * value on a fresh item. set(Insured) and fillData overwrite it with whatever Sex.parse
		 * returns.
		 */
		private Sex sex = Sex.MALE;
		private Province province;
		private City city;
		private String mobile;
		private String phone;
		private String flightNo;
		private OccupationalLevel job;
		private PropertyItem propertyItem;
		/**
		 * Number of copies bought, held as a string. getTrialRequest rejects it when empty.
		 */
		private String number;
		
		

		public String getEmail() {
			return email;
		}
		public void setEmail(String email) {
			this.email = email;
		}
		public InsuredItem(){trialFlag = false;}
        public InsuredItem(InsuredItem item) {set(item);}
		/**
		 * Copies fields from another item and shares its Relation, CardType, Province, City and
		 * job objects. Email, phone and propertyItem keep their current values, and the trial flag
		 * is cleared.
		 */
		public void set(InsuredItem item) {
			relation = item.getRelation();
			name = item.getName();
			engName = item.getEngName();
			cardType = item.getCardType();
			cardNo = item.getCardNo();
			birthday = item.getBirthday();
			sex = item.getSex();
			province = item.getProvince();
			city = item.getCity();
			mobile = item.getMobile();
			flightNo = item.getFlightNo();
			job = item.getJob();
			number = item.getNumber();
			trialFlag = false;
		}
		/**
		 * Phone, email and propertyItem stay null here. The copies come from getBuyCopies turned
		 * into a string by concatenation.
		 */
		public InsuredItem(IFInsured stInsurant){
			relation = stInsurant.getRelation();
			name = stInsurant.getName();
			engName = stInsurant.getEngName();

			cardType = stInsurant.getCardType();
			cardNo = stInsurant.getCardNo();
			birthday = stInsurant.getBirthday();
			sex = stInsurant.getSex();
			province = stInsurant.getProvince();
			city = stInsurant.getCity();

			mobile = stInsurant.getMobile();
			flightNo = stInsurant.getFlightNo();
			job = stInsurant.getJob();
			number = stInsurant.getBuyCopies() + "";
		}
		public InsuredItem(Insured insured) {
            set(insured);
        }
		/**
		 * Rebuilds an item from a map in the shape genderMapParams produces; see fillData.
		 */
		public InsuredItem(HashMap<String, String> map) {
	            fillData(map);
	    }
		/**
		 * Relation, card type, sex, province and city are rebuilt from the order's codes. The
		 * flight number is taken only when aircraft info exists, and copies default to "1" when
		 * absent.
		 */
		public void set(Insured insured){
			if(insured.getRelationshipToPolicyholder() != null)
				relation = new Relation(insured.getRelationshipToPolicyholder());
			else
				relation = null;
  			name = insured.getName();
			engName = insured.getEngName();

			cardType = CardType.parse(insured.getCardType());
			cardNo = insured.getCardNo();
			birthday = insured.getBirthday();
			sex = Sex.parse(insured.getGender());
			province = XYZUtils.getProvince(insured.getProvince());
			// The city is looked up within the province resolved on the line before, so these two
			// lines must stay in this order.
			city = XYZUtils.getCity(province, insured.getCity());

			mobile = insured.getMobile();
			phone = insured.getPhone();
			if(insured.getAircraftInfo() != null)
				flightNo = insured.getAircraftInfo().getFlightNo();
			else
				flightNo = null;
			// A new OccupationalLevel is built from the occupational value on every call.
			job = new OccupationalLevel(insured.getOccupational());
			number = (insured.getBuyCopies() == null) ? "1" : insured.getBuyCopies();
			if(insured.getAssetsCity() != null && insured.getAssetsCity() != null)
				propertyItem = new PropertyItem(insured);
			else
				propertyItem = null;
			trialFlag = false;
		}
		/**
		 * Returns true only when both card numbers are non-empty and equal as strings and both
		 * card types are the same reference under ==. All other fields are ignored, so two items
		 * without card numbers never match.
		 */
		public boolean equal(InsuredItem insured) {
			String sCode = insured.getCardNo();
			CardType sType = insured.getCardType();
			if(!XYZUtils.isEmpty(cardNo) && !XYZUtils.isEmpty(sCode)){
				if(cardNo.equals(sCode) && cardType == sType){
					return true;
				}
			}			
			return false;
		}
		/**
		 * Builds index:birthday:sexCode:copies, so index 0 with 2 copies gives "0:<birthday>:<sex
		 * code>:2". It throws on a negative index, an empty birthday or empty copies before the
		 * flag is set, so a failed call leaves trialFlag unchanged.
		 */
		public String getTrialRequest(int index) throws Exception {
			StringBuilder sb = new StringBuilder();
			if(index < 0){
				throw new Exception("索引错误");
			}
			sb.append(String.valueOf(index)).append(":");
			if(XYZUtils.isEmpty(birthday)){
				throw new Exception("生日为空");
			}
			sb.append(birthday).append(":");
			sb.append(sex.code()).append(":");
			if(XYZUtils.isEmpty(number)){
				throw new Exception("数量为空");
			}
			sb.append(number);
			trialFlag = true;
			return sb.toString();
		}
		/**
		 * Returns true after a successful getTrialRequest, until a change to birthday, sex or
		 * copies or a refill clears the flag.
		 */
		public boolean needTrial() {return trialFlag;};
		/**
		 * Card type, occupational level and relation codes are set only when XYZUtils.isEmpty
		 * finds those objects non-empty. Province and city codes are sent only as a pair.
		 */
		public InsuredReq getRequest(Plan curPlan){
			InsuredReq request = new InsuredReq();
			request.setPlan(curPlan);
			request.setName(name);
			request.setEngName(engName);

			if(!XYZUtils.isEmpty(cardType))
				request.setCardType(cardType.code());
			request.setCardNo(cardNo);
			request.setBirthday(birthday);
			request.setGender(sex.code());
			if(!XYZUtils.isEmpty(province) && !XYZUtils.isEmpty(city)){
				request.setProvince(province.getCode());
				request.setCity(city.getCode());
			}

			request.setMobile(mobile);
			request.setPhone(phone);
			request.setFlightNo(flightNo);
			if(!XYZUtils.isEmpty(job))
				request.setOccupationalLevel(job.getCode());
			// A PropertyReq is always attached; with no propertyItem it carries only the plan.
			request.setProperty(getPropertyReq(curPlan));
			request.setBuyCopies(number);
			if (!XYZUtils.isEmpty(relation)) {
				request.setRelationshipToPolicyholder(relation.getCode());
			}

			return request;
		}
		private PropertyReq getPropertyReq(Plan curPlan){
			PropertyReq req = new PropertyReq();
			req.setPlan(curPlan);
			if(propertyItem != null){
				HomeType type = propertyItem.getHomeType();
				if(type != null)
					req.setHomeType(type.getValue());
				Province province = propertyItem.getProvince();
				City city = propertyItem.getCity();
				// The asset location is sent only as a pair, so a province without a city sends
				// neither.
				if(province != null && city != null){
					req.setAssetsProvince(province.getCode());
					req.setAssetsCity(city.getCode());
				}
				req.setZipCode(propertyItem.getCode());
				req.setAssetsAddress(propertyItem.getAddress());
			}
			return req;
		}
		public Relation getRelation() {return relation;}
		/**
		 * Compares the relation's description text, not its code. A null relation counts as
		 * neither self nor spouse.
		 */
		public boolean isSelf(){
			if(relation == null) return false;
			return "本人".equals(relation.getDescription());
		}
		public boolean isSpouse(){
			if(relation == null) return false;
			return "配偶".equals(relation.getDescription());
		}
		public void setRelation(Relation relation) {this.relation = relation;}
		public String getName() {return name;}
		public void setName(String name) {this.name = name;}
		public String getEngName() {return engName;}
		public void setEngName(String engName) {this.engName = engName;}
		public CardType getCardType() {return cardType;}
		public void setCardType(CardType cardType) {this.cardType = cardType;}
		public String getCardNo() {return cardNo;}
		/**
		 * Keeps the first and last characters and puts one * for each character between them, so
		 * ABCDE gives A***E. It returns "" when StringUtils.isNull flags cardNo, and a single
		 * character comes back unmasked.
		 */
		public String getEncryptionCardNo(){//1**************9
			String encryCardNo="";
			if(StringUtils.isNull(cardNo)){
				return "";
			}else {
				if(cardNo.length()<2){
					return cardNo ;
				}
				encryCardNo =  cardNo.substring(0,1);
				StringBuilder builder = new StringBuilder(encryCardNo);
				for (int i = 0; i < cardNo.length() - 2; i++) {
					builder.append("*");
				}
				builder.append(cardNo.substring(cardNo.length() - 1));
				return builder.toString();
			}
		}
		

		public void setCardNo(String cardNo) {this.cardNo = cardNo;}
		public String getBirthday() {return birthday;}
		/**
		 * Parses the stored string with the yyyy-MM-dd pattern through DateUtil; a null birthday
		 * returns null without parsing.
		 */
		public Date getBirthdayDate() {
			if(birthday == null) return null;
			return DateUtil.getDate(birthday,"yyyy-MM-dd");
		}
		/**
		 * Changing the birthday invalidates any earlier trial string; setSex and setNumber do the
		 * same.
		 */
		public void setBirthday(String birthday) {
			trialFlag = false;
			this.birthday = birthday;
		}
		public Sex getSex() {return sex;}
		public void setSex(Sex sex) {
			trialFlag = false;
			this.sex = sex;
		}
		public Province getProvince() {return province;}
		public City getCity() {return city;}
		/**
		 * Sets province and city together and leaves the trial flag as it is.
		 */
		public void setAddress(Province province, City city) {
			this.province = province;
			this.city = city;
		}
		public String getMobile() {return mobile;}
		/**
		 * Keeps the first three and last two characters and masks the rest, so 12345678901 gives
		 * 123******01. A value shorter than 5 characters is returned unmasked.
		 */
		public String getEncryptionMobile(){
			StringBuilder mobileEnc = new StringBuilder();
			if(StringUtils.isNull(mobile)){
				return "";
			}else {
				if(mobile.length()<5){
					return mobile;
				}
				mobileEnc.append(mobile.substring(0,3));
				for (int i = 0; i < mobile.length() - 5; i++) {
					mobileEnc.append("*");
				}
				mobileEnc.append(mobile.substring(mobile.length() - 2));
			return	mobileEnc.toString();
			}
		}
		public void setMobile(String mobile) {this.mobile = mobile;}
		public String getPhone() {return phone;}
		/**
		 * Masks the phone the same way getEncryptionMobile masks the mobile.
		 */
		public String getEncryptionPhone(){//152******34
			StringBuilder phoneEnc = new StringBuilder();
			if(StringUtils.isNull(phone)){
				return "";
			}else {
				if(phone.length()<5){
					return phone;
				}
				phoneEnc.append(phone.substring(0,3)) ;
				for (int i = 0; i < phone.length() - 5; i++) {
					phoneEnc.append("*");
				}
				phoneEnc.append(phone.substring(phone.length() - 2));
				return	phoneEnc.toString();
			}
		}
		public void setPhone(String phone) {this.phone = phone;}
		public String getFlightNo() {return flightNo;}
		public void setFlightNo(String flightNo) {this.flightNo = flightNo;}
		public OccupationalLevel getJob() {return job;}
		public void setJob(OccupationalLevel job) {this.job = job;}
		public PropertyItem getPropertyItem() {return propertyItem;}
		public void setPropertyItem(PropertyItem propertyItem) {
			this.propertyItem = propertyItem;
		}
		public String getNumber() {return number;}
		public void setNumber(String number) {
			trialFlag = false;
			this.number = number;
		}
		//生成被保人参数表
		public HashMap<String, String> genderMapParams(){
			HashMap<String, String> params =new HashMap<String, String>();
		
			params.put("name", getName());
			params.put("gender", getSex().code());
			params.put("birthday", getBirthday());
			if(getCardType()!=null){
				params.put("cardType", getCardType().code());
			}
			params.put("cardNo", getCardNo());
			params.put("mobile", getMobile());
			if(getProvince()!=null){
				params.put("province", getProvince().getCode());
			}
			if(getCity()!=null){
				params.put("city", getCity().getCode());
			}
			return params;
		}
		//从参数表填充被保人信息
		private void fillData(HashMap<String, String> params){
			setName(params.get("name"));
			setSex(Sex.parse(params.get("gender")));
			setBirthday(params.get("birthday"));
			setCardType(CardType.parse(params.get("cardType")));
			setCardNo(params.get("cardNo"));
			setMobile(params.get("mobile"));
			province = AreaManager.getInstance().getProvince(params.get("province"));
			city = AreaManager.getCity(province, params.get("city"));
		}

       
}

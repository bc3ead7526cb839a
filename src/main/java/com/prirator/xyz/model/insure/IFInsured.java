/*
 * Holds one insured person's data for an insurance order and converts it between several shapes.
 * It is built from a saved contact, from the applicant, from an order's Insured record or from a
 * string map, and is turned back into a flat map by parseToMap or into an InsuredReq by
 * getRequest. validateInsured checks the fields against a Plan's extra field types, allowed
 * genders and allowed card types, and throws an Exception whose message is user-facing text.
 * Identity is judged by card type plus card number, and getEngName and setEngName share a
 * BusinessDataCacheUtil entry keyed by getOnlyKey, so the card type and number should be set
 * before the English name is read or written.
 */
package com.prirator.xyz.model.insure;

import com.prirator.xyz.model.contact.InsuredItem;
import com.prirator.xyz.model.contact.InsuredSelectItem;
import com.prirator.xyz.model.insure.area.City;
import com.prirator.xyz.model.insure.area.County;
import com.prirator.xyz.model.insure.area.Province;
import com.prirator.xyz.model.insure.param.InsuredReq;
import com.prirator.xyz.model.insure.param.PropertyReq;
import com.prirator.xyz.model.order.AppPlanInfo;
import com.prirator.xyz.model.order.Application;
import com.prirator.xyz.model.order.Insured;
import com.prirator.xyz.model.plan.HomeType;
import com.prirator.xyz.model.plan.InsuredPicture;
import com.prirator.xyz.model.plan.OccupationalLevel;
import com.prirator.xyz.model.plan.Plan;
import com.prirator.xyz.model.plan.Sex;
import com.prirator.xyz.model.plan.UnderwGender;
import com.prirator.xyz.util.BusinessDataCacheUtil;
import com.prirator.xyz.baselibrary.utils.DateUtil;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.util.XYZUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

// 被保人
public class IFInsured implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private Relation relation; //与投保人关系
	private String name; // 姓名
	private String engName; //英文名/拼音
	private CardType cardType; // 证件类型
	private String cardNo; // 证件号码
	private String birthday; //生日 yyyy-MM-dd
	/**
	 * Defaults to MALE because genderDescription, isMale, getRequest and the trial identifiers
	 * call methods on sex without a null check; the contact and applicant paths copy whatever sex
	 * the source holds.
	 */
	private Sex sex = Sex.MALE; // 性别
	private Province province; // 常住地省份
	private City city; // 常住地城市
	private County county; // 常住地区县
	private String mobile; // 手机号码
	private String phone; // 电话号码
	private String flightNo; // 航班号
	private String email; //电子邮箱
	
	private OccupationalLevel job; // 职业等级
	private PropertyItem homeInfo = null; //房产
	
	/**
	 * Starts at 1, and set(applicant) resets it to 1. The Insured constructor parses it with
	 * Integer.valueOf, so a non-numeric copies string there throws NumberFormatException.
	 */
	private int buyCopies = 1;
	private String height = "";
	private String weight = "";
	/**
	 * Created eagerly because getRequest reads carNo, approvedNum, chassisNo, loadQuality and
	 * vehicleNature from it directly.
	 */
	private CarInfo carInfo = new CarInfo();//车险的车信息
	//学意险学校信息
	private String schoolName; //学校名称
	private List<InsuredPicture> insuredPictures;
	/**
	 * 构造函数
	 */
	public IFInsured() {
		super();
	}
	
	/**
	 * 构造函数
	 * @param item
	 */
	public IFInsured(InsuredSelectItem item) {
		super();
		// A null item leaves every field at its default. county, job, homeInfo, carInfo and
		// pictures are not taken from the contact.
		if (item != null) {
			this.name = item.getName();
			this.engName = item.getEngName();
			this.cardType = item.getCardType();
			this.cardNo = item.getCardNo();
			this.birthday = item.getBirthday();
			this.sex = item.getSex();
			this.province = item.getProvince();
			this.city = item.getCity();
			this.mobile = item.getMobile();
			this.phone = item.getPhone();
			this.flightNo = item.getFlightNo();
			this.relation = item.getRelation();
			this.email = item.getEmail();
		}
	}
	
	/**
	 * 构造函数
	 * @param applicant
	 * @param relation
	 */
	public IFInsured(IFApplicant applicant, Relation relation) {
		super();
		// The relation is set first; set(applicant) copies the person fields but never touches
		// relation, so the order of these two calls does not matter.
		this.setRelation(relation);
		this.set(applicant);
	}
	
	/**
	 * 构造函数
	 * @param insured
	 */
	public IFInsured(Insured insured) {
		// A null record leaves all defaults. Codes are parsed into CardType and Sex, and the city
		// is looked up inside the resolved province, so an unresolved province also affects the
		// city lookup.
		if (insured != null) {
			if(insured.getRelationshipToPolicyholder()!=null){
				this.relation = new Relation(insured.getRelationshipToPolicyholder());
			}else{
				this.relation =null;
			}
			
			
			this.name = insured.getName();
			this.engName = insured.getEngName();
			this.cardType = CardType.parse(insured.getCardType());
			this.cardNo = insured.getCardNo();
			this.birthday = insured.getBirthday();
			this.sex = Sex.parse(insured.getGender());
			this.province = XYZUtils.getProvince(insured.getProvince());
			this.city = XYZUtils.getCity(this.province, insured.getCity());
			this.mobile = insured.getMobile();
			this.phone = insured.getPhone();
			if(insured.getAircraftInfo()!=null){
				this.flightNo = insured.getAircraftInfo().getFlightNo();
			}else{
				this.flightNo = null;
			}
			
			// An OccupationalLevel is always created here, even when the record's occupational
			// value is absent, so getJob is non-null on this path.
			this.job = new OccupationalLevel(insured.getOccupational());
			if(insured.getBuyCopies()!=null){
				this.buyCopies = Integer.valueOf(insured.getBuyCopies());
			}
			// Property info is built only when the record has an assets city. Otherwise homeInfo
			// stays null, which getPropertyReq and getOHomeTypeCode both handle.
			if(insured.getAssetsCity()!=null&&insured.getAssetsCity()!=null){
				this.homeInfo = new PropertyItem(insured);
			}else{
				this.homeInfo = null;
			}
			
			this.carInfo = new CarInfo(insured);
			this.schoolName = insured.getSchoolName();
			this.insuredPictures = insured.getInsuredPictures();
			this.email = insured.getEmail();
		}
	}
	

    public IFInsured(HashMap<String, String> values, Plan plan) {
        super();
        // This is the reverse of parseToMap and uses the same keys. The relation code is resolved
        // against the plan's relationship list, so plan must be non-null. Fields not in the map
        // keep their defaults.
        this.setRelation(Relation.getRelationByCode(plan.parseRelationships(),values.get("relationshipToPolicyholder")));
        this.setEmail(values.get("email"));
        this.setCardNo(values.get("cardNo"));
        this.setCardType(CardType.parse(values.get("cardType")));
        this.setMobile(values.get("mobile"));
        this.setBirthday(values.get("birthday"));
        this.setName(values.get("name"));
    }

    public List<InsuredPicture> getInsuredPictures() {
		return insuredPictures;
	}
	
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public boolean insuredPicturesIsFull(){
	    // A null or empty list counts as not full. Otherwise it is full only when no picture has a
	    // pic id or URL that StringUtils.isNull rejects.
	    if(XYZUtils.isEmpty(insuredPictures)){
	        return false;
	    }
	    for (InsuredPicture picture : insuredPictures) {
            if(StringUtils.isNull(picture.getPicId())||StringUtils.isNull(picture.getUrl())){
                return false;
            }
        }
	    return true;
	}
	
	public void setInsuredPictures(List<InsuredPicture> insuredPictures) {
		this.insuredPictures = insuredPictures;
	}

	public CarInfo getCarInfo() {
		return carInfo;
	}
	
	public void setCarInfo(CarInfo carInfo) {
		this.carInfo = carInfo;
	}
	
	/**
	 * Both are created lazily by their getters, so callers never receive null from them.
	 * set(applicant) replaces contractInfo with the applicant's contact info.
	 */
	private IFInsureBusiness.ContactInfo contractInfo;
	private UgentContact emergencyContact;
	
	
	public IFInsureBusiness.ContactInfo getContractInfo() {
		if (contractInfo == null) {
			contractInfo = new IFInsureBusiness.ContactInfo();
		}
		return contractInfo;
	}

	public void setContractInfo(IFInsureBusiness.ContactInfo contractInfo) {
		this.contractInfo = contractInfo;
	}

	public UgentContact getEmergencyContact() {
		if (emergencyContact == null) {
			emergencyContact = new UgentContact();
		}
		return emergencyContact;
	}

	public void setEmergencyContact(UgentContact emergencyContact) {
		this.emergencyContact = emergencyContact;
	}

	
	public County getCounty() {
		return county;
	}

	public void setCounty(County county) {
		this.county = county;
	}



	public HashMap<String, String> parseToMap() {
		HashMap<String, String> values = new HashMap<>();
		// relationshipToPolicyholder and cardType are put only when they are set. The other keys
		// are always present, possibly with null values, and the birthday is the raw field with no
		// default filled in.
		if(this.relation!=null){
			values.put("relationshipToPolicyholder", this.relation.getCode());
		}
		values.put("email", this.email);
		values.put("cardNo", this.cardNo);
		if(this.cardType!=null){
			values.put("cardType", this.cardType.code());
		}
		values.put("mobile", this.mobile);
		values.put("birthday", this.birthday);
		values.put("name", this.name);
		return values;
	}


	/**
	 * A plain holder with public fields for the emergency contact returned by getEmergencyContact.
	 */
	public static class UgentContact implements Serializable {
		public String name;
		public String mobile;
		public String email;
		
	}
	
	

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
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
	 * 通过申请人信息填充被保人
	 * @param applicant
	 */
	public void set(IFApplicant applicant) {
		// Copies the person, occupation, county, contact and email fields from the applicant.
		// relation, engName, phone, flightNo, homeInfo and carInfo are left untouched, and
		// buyCopies goes back to 1.
		this.name = applicant.getName();
		this.cardType = applicant.getCardType();
		this.cardNo = applicant.getCardNo();
		this.birthday = applicant.getBirthday();
		this.sex = applicant.getSex();
		this.province = applicant.getProvince();
		this.city = applicant.getCity();
		this.mobile = applicant.getMobile();
		this.buyCopies = 1;
		this.job = applicant.getOccupation();
		this.county = applicant.getCounty();
		this.contractInfo = applicant.getContactInfo();
		this.email = applicant.getEmail();
	}
	
	/**
	 * 通过申请人信息填充被保人
	 * @param applicant
	 * @param relation
	 */
	public void set(IFApplicant applicant, Relation relation) {
		this.setRelation(relation);
		this.set(applicant);
	}
	
	/**
	 * 解析订单中第一个订单的被保人填充为IFInsured类，本人排在首位
	 * @param orderInfo
	 * @return
	 */
	public static ArrayList<IFInsured> parseInsuredsFromAppPlanInfo(AppPlanInfo orderInfo) {
		IFInsured applicant = null;
		
			
		// Returns null when the order or its application list is missing or empty. Only the first
		// application's insureds are used.
		if (orderInfo == null || orderInfo.getApplications() == null 
				|| orderInfo.getApplications().size() == 0) {
			return null;
		}
		ArrayList<IFInsured> insureds = IFInsured.parseInsuredsFromInsuredsOfOrderInfo(orderInfo.getApplications().get(0).getInsureds());
		
		
		
		if (insureds != null) {
			// Moves the first self insured to index 0 and keeps the rest in their order; for
			// example [child, self, spouse] becomes [self, child, spouse]. The break after
			// remove(i) stops the loop before a shifted index is read.
			for (int i = 0; i < insureds.size(); i++) {
				IFInsured insured = insureds.get(i);
				if (insured.isSelf()) {
					applicant = insured;
					insureds.remove(i);
					break;
				}
			}
			
			if (applicant != null) {
				insureds.add(0, applicant);
			}
		}
		
		return insureds;
	}
	
	/**
	 * 解析订单中被保人填充为IFInsured类ArrayList
	 * @param insureds
	 * @return
	 */
	public static ArrayList<IFInsured> parseInsuredsFromInsuredsOfOrderInfo(List<Insured> insureds) {
		// Returns null, not an empty list, for a null or empty input, and callers such as
		// parseInsuredsFromAppPlanInfo rely on that null.
		if (insureds == null || insureds.size() == 0) {
			return null;
		}
		
		ArrayList<IFInsured> data = new ArrayList<IFInsured>();
		for (Insured i : insureds) {
			data.add(new IFInsured(i));
		}
		return data;
	}
	/**
	 * 证件类型和号码是否与另一被保人相同
	 * @param guarantee
	 * @return
	 */
	public boolean equals(IFInsured guarantee){
		String cardNo = guarantee.getCardNo();
		CardType cardType = guarantee.getCardType();
		// This overload does not override Object.equals. It is true only when both card numbers
		// are non-empty and equal and the card types are the same reference.
		if(!XYZUtils.isEmpty(this.cardNo) && !XYZUtils.isEmpty(cardNo) 
				&& this.cardNo.equals(cardNo) && this.cardType == cardType){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * 证件类型和号码是否与申请人相同
	 * @param applicant
	 * @return
	 */
	public boolean equals(IFApplicant applicant){
		String cardNo = applicant.getCardNo();
		CardType cardType = applicant.getCardType();
		// Applies the same card-type and card-number rule, here against the applicant.
		if(!XYZUtils.isEmpty(this.cardNo) && !XYZUtils.isEmpty(cardNo) 
				&& this.cardNo.equals(cardNo) && this.cardType == cardType){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * 证件类型和号码是否与常用被保人相同
	 * @param insured
	 * @return
	 */
	public boolean equals(InsuredItem insured){
		String cardNo = insured.getCardNo();
		CardType cardType = insured.getCardType();
		// Applies the same rule, here against a saved insured item.
		if(!XYZUtils.isEmpty(this.cardNo) && !XYZUtils.isEmpty(cardNo) 
				&& this.cardNo.equals(cardNo) && this.cardType == cardType){
			return true;
		}else{
			return false;
		}
	}
	
	public void setAddress(Province province, City city){
		// The two-argument form sets county to null, so any earlier county is cleared.
		this.setAddress(province, city, null);
	}
	
	public void setAddress(Province province, City city, County county){
		this.setProvince(province);
		this.setCity(city);
		this.setCounty(county);
	}
	
	public String getOccupationalCode(){
		if(this.job!=null){
			return this.job.getCode();
		}
		return null;
	}
	
	public String getOHomeTypeCode(){
		if(this.homeInfo!=null&&this.homeInfo.getHomeType()!=null){
			return this.homeInfo.getHomeType().getValue();
		}
		return null;
	}
	
	public String genderDescription(){
		// Relies on sex being non-null; see the field default.
		return sex.description();
	}
	public boolean isMale() {
		return sex.equals(Sex.MALE);
	}
	
	public String getOccupationalDescription(){
		if(this.job!=null){
			return this.job.getName();
		}
		return null;
	}
	

	public Date birthdayDate() {
		// Unlike getBirthdayDate, this reads the raw field and returns null when no birthday is
		// set, with no default filled in.
		if (this.birthday == null) {
			return null;
		}
		return DateUtil.getDate(this.birthday, "yyyy-MM-dd");
	}
	
	public void setBirthdayWithDate(Date birthday) {
		// A formatting failure is swallowed and the previous birthday is kept.
		try {
			this.birthday = DateUtil.dateToDateString(birthday, "yyyy-MM-dd");
		} catch (Exception e) {
		}
	}

	/**
	 * 是否本人
	 * @return
	 */
	public boolean isSelf() {
		// A missing relation counts as not self, so an insured without a relation is never moved
		// to the front by parseInsuredsFromAppPlanInfo.
		if (this.relation != null) {
			return this.relation.isSelf();
		}
		return false;
	}

	/**
	 * 是否是配偶
	 * @return
	 */
	public boolean isSpouse() {
		if (this.relation != null) {
			return this.relation.isSpouse();
		}
		return false;
	}

	/**
	 * 是不是同一个人 同证件类型和号码判断
	 *
	 * @param otherInsured 被保人
	 * @return
	 */
	public boolean isSamePerson(IFInsured otherInsured) {
		// False when either card number is null. Card types are compared with equals on the other
		// insured's type, so that type must be non-null.
		if (null == otherInsured || null == this.cardNo || null == otherInsured.getCardNo()) {
			return false;
		}
		return otherInsured.getCardType().equals(this.cardType) && otherInsured.getCardNo().equals(this.cardNo);
	}


	/**
	 * 生日和允许的年龄范围是否都不为空
	 *
	 * @param birthdayDate 生日
	 * @param allowedAges 允许的年龄范围
	 * @return
	 */
	public static boolean isValidateAge(Date birthdayDate, ArrayList<TrialAge> allowedAges, Date comparedDate) {
		// Only presence is checked: the result is true when both the birthday and the age list are
		// non-empty, and no age arithmetic is done here.
		return !XYZUtils.isEmpty(birthdayDate) && !XYZUtils.isEmpty(allowedAges);
	}




	/**
	 * 被保人的验证
	 * @param plan
	 * @throws Exception
	 */
	public void validateInsured(Plan plan) throws Exception {
		// Passes false, so the relation is always required on this path.
		this.validateInsured(plan, false);
	}

	/**
	 * 被保人的验证
	 * @param plan
	 * @throws Exception
	 */

	public void validateInsured(Plan plan, boolean validateCardNo) throws Exception{
    	// Checks run in this order and the first failure throws, so the message names the earliest
    	// problem. plan is dereferenced here and must be non-null.
    	List<IFInsuredAdditionType> additionalTypes = plan.getInsuredAdditionalTypes();

        UnderwGender gender = plan.getUnderwGender();
        // When validateCardNo is true, a missing relation is allowed.
        if(XYZUtils.isEmpty(this.getRelation())&&!validateCardNo){
            throw new Exception("请选择为谁投保");
        }

        if(XYZUtils.isEmpty(this.getName())) {
            throw new Exception("请填写被保人姓名");
        }
        // The limit counts Java chars; a name of 101 chars fails.
        if(this.getName().length()>100){
        	throw new Exception("姓名超过字数限制");
        }
        // getEngName falls back to a value derived from name, so a filled name can satisfy this
        // check even when no English name was entered.
        if(additionalTypes.contains(IFInsuredAdditionType.EngName) && XYZUtils.isEmpty(this.getEngName())) {
            throw new Exception("请填写英文名/拼音");
        }
        if(XYZUtils.isEmpty(this.getCardType())){
            throw new Exception("请选择证件类型");
        }
        if(XYZUtils.isEmpty(this.getCardNo())){
            throw new Exception("请填写证件号码");
        }
        // Only IDCARD numbers get the format check; other card types need only be non-empty.
        if(this.getCardType() == CardType.IDCARD&&!XYZUtils.validateIDCard(this.getCardNo())){
            throw new Exception("请填写正确的证件号码");
        }
        if(XYZUtils.isEmpty(this.getBirthday())){
            throw new Exception("请选择生日");
        }
		if(!this.canFillSex(gender)){
			throw new Exception("当前产品被保人性别不可以为"+this.getSex().description());
		}
		
		// The residence check needs both province and city, and runs only when the plan asks for
		// Domicile.
		if(additionalTypes.contains(IFInsuredAdditionType.Domicile) && (XYZUtils.isEmpty(this.getProvince())||XYZUtils.isEmpty(this.getCity()))) {
			throw new Exception("请选择当前居住地");
		}
        
        if(XYZUtils.isEmpty(this.getMobile())){
            throw new Exception("请填写手机号码");
        }
        // This runs after the emptiness check above, so it only sees non-empty numbers.
        if(!XYZUtils.isEmpty(this.getMobile())&&!XYZUtils.validateMobile(this.getMobile())){
            throw new Exception("请填写正确的手机号码");
        }
        if(additionalTypes.contains(IFInsuredAdditionType.FlightNo) && XYZUtils.isEmpty(this.getFlightNo())){
            throw new Exception("请填写航班号");
        }

		if(additionalTypes.contains(IFInsuredAdditionType.Occupation) && XYZUtils.isEmpty(this.getJob())){
			throw new Exception("请选择职业");
		}
		if(additionalTypes.contains(IFInsuredAdditionType.HouseInfo) && XYZUtils.isEmpty(this.getHomeInfo())){
			throw new Exception("请填写房屋信息");
		}
        // The check matches cardType.name() against the plan's list. A type missing from that list
        // fails, and the message appends the plan's description of the accepted types.
        if(plan != null && !plan.getInsuredCardTypes().contains(this.cardType.name())){
            throw new Exception("证件类型不符合投保要求,支持以下证件类型："+plan.getInsuredCardTypesDes());
        }
        if(XYZUtils.isEmpty(this.getBuyCopies())){
			throw new Exception("请选择购买数量");
		}
	}

	
	/**
	 * 是否能填写某个性别
	 */
	public boolean canFillSex(UnderwGender underwGender) {
		// With no gender rule, or a rule with an empty list, any sex is allowed; otherwise sex
		// must be in the list.
		if (XYZUtils.isEmpty(underwGender)) {
			return true;
		}
		ArrayList<Sex> validSexes = underwGender.getValues();
		if (XYZUtils.isEmpty(validSexes)) {
			return true;
		}
		return validSexes.contains(this.sex);
	}

	/**
	 * 保险标的所在地是否有在承保区域
	 * @return
	 */
    public boolean checkProvinceIsInUnderAreas(ArrayList<Province> underwAreas){
    	// An empty or null area list means no restriction. Otherwise both province and city must
    	// be set and must match by code.
    	if (underwAreas == null || underwAreas.size() == 0) {
    		return true;
    	}
    	
    	if (this.province == null || this.city == null) {
    		return false;
    	}
    	
    	// For example, with areas [P1{C1, C2}] and an insured in P1/C2, the province matches and
    	// the leaf scan returns true. An insured in P1/C3 falls through and returns false.
    	for (int i = 0, ilen = underwAreas.size(); i < ilen; i++) {
    		Province province = underwAreas.get(i);
    		if (this.province.getCode().equals(province.getCode())) {
    			
    			// The city is searched in the matching area province's leaves, matched by code,
    			// once the province code is found among the areas. A province without leaves
    			// fails.
    			if (province.getLeaves() == null) {
    				return false;
    			}
    			
    			
    			for (int j = 0, jlen = province.getLeaves().size(); j < jlen; j++) {
        			City city = province.getLeaves().get(j);
        			if (city.getCode().equals(this.city.getCode())) {
        				
        				return true;
        			}
        		}
    		}
    	}
    	
    	return false;
	}
    
	/**
	 *得到被保人的请求数据
	 * @return
	 */
	public InsuredReq getRequest(Plan plan){
		InsuredReq insured = new InsuredReq();
		insured.setEmail(this.email);
		insured.setPlan(plan);
		
		insured.setName(this.name);
		insured.setEngName(this.engName);
		// cardType, job and relation codes are sent only when set. Province and city are sent only
		// as a pair, so a province without a city sends neither.
		if(!XYZUtils.isEmpty(this.cardType)){
			insured.setCardType(this.cardType.code());
		}
		insured.setCardNo(this.cardNo);
		insured.setBirthday(this.birthday);
		insured.setGender(this.sex.code());
		if(!XYZUtils.isEmpty(this.province)&&!XYZUtils.isEmpty(this.city)){
			insured.setProvince(this.province.getCode());
			insured.setCity(this.city.getCode());
		}
		
		insured.setMobile(this.mobile);
		insured.setPhone(this.phone);
		insured.setFlightNo(this.flightNo);
		if(!XYZUtils.isEmpty(this.job)){
			insured.setOccupationalLevel(this.job.getCode());
		}
		
		// A PropertyReq is always attached; it holds only the plan when homeInfo is null.
		insured.setProperty(getPropertyReq(plan));
		
		insured.setBuyCopies(""+this.buyCopies);
		
		if(!XYZUtils.isEmpty(this.relation)){
			insured.setRelationshipToPolicyholder(this.relation.getCode());
		}
		insured.setCarNo(this.carInfo.carNo);
		insured.setSchoolName(this.schoolName);
        insured.setApprovedNum(carInfo.approvedNum);
        insured.setChassisNo(carInfo.chassisNo);
        insured.setLoadQuality(carInfo.loadQuality);
		// A missing vehicle nature is sent as an empty string rather than null.
		insured.setVehicleNature(this.carInfo.vehicleNature != null ? this.carInfo.vehicleNature.getKey() : "");
		insured.setInsuredPictures(insuredPictures);
		return insured;
	}
	public String getOnlyKey(){
		// Joins the card type's string form and the card number with "_". With neither set, string
		// concatenation yields "null_null", and that key is still used for the English name cache.
		return getCardType()+"_"+getCardNo();
	}
	
	private PropertyReq getPropertyReq(Plan plan) {
		// Home type, assets province/city pair, zip code and address are copied from homeInfo.
		// Province and city are again sent only together.
		PropertyReq p = new PropertyReq();
		p.setPlan(plan);
		if(this.homeInfo!=null){
			HomeType homeType = this.homeInfo.getHomeType();
			if(homeType!=null){
				p.setHomeType(homeType.getValue());
			}
			
			Province province =this.homeInfo.getProvince();
			City city = this.homeInfo.getCity();
			if(province!=null&&city!=null){
				p.setAssetsProvince(province.getCode());
				p.setAssetsCity(city.getCode());
			}
			
			p.setZipCode(this.homeInfo.getCode());
			p.setAssetsAddress(this.homeInfo.getAddress());
		}
		return p;
	}
	
	public String getTrialIdentifier() {
		// Joins the raw birthday, gender code and copies with ":". It produces the same text as
		// trialIdentifier, and the birthday is not defaulted here.
		return birthday + ":" + sex.code()+ ":" + buyCopies;
	}
	
	public Relation getRelation() {
		return relation;
	}

	public void setRelation(Relation relation) {
		this.relation = relation;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEngName() {
		// An empty engName is filled from StringUtils.getQuanPingAllBigLetter(name) and stored.
		// After that, a non-empty cached name for getOnlyKey overrides it, so the cache wins over
		// the field.
		if(StringUtils.isNull(engName)){
			engName=StringUtils.getQuanPingAllBigLetter(name);
		}
		// getCacheEngName must not return null here, because equals is called on its result.
		if(!BusinessDataCacheUtil.getCacheEngName(getOnlyKey()).equals("")){
			engName=BusinessDataCacheUtil.getCacheEngName(getOnlyKey());
		}
		return engName;
	}

	public void setEngName(String engName) {
		// A null argument stores "" in the field, but the raw argument is cached under the current
		// getOnlyKey. Changing card type or number afterwards points later reads at a different
		// cache entry.
		this.engName = engName==null?"":engName;
		BusinessDataCacheUtil.cacheEngName(engName, getOnlyKey());
	}

	public CardType getCardType() {
		return cardType;
	}

	public void setCardType(CardType cardType) {
		this.cardType = cardType;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getBirthday() {
		// An empty birthday is replaced by a fixed default and written back to the field. After
		// the first call, parseToMap, getRequest and the trial identifiers see that default too.
		if(XYZUtils.isEmpty(this.birthday)){
			this.birthday = "1980-01-01";
		}
		return birthday;
	}
	
	public Date getBirthdayDate() {
		// Goes through getBirthday, so unlike birthdayDate it never sees an empty birthday.
		return DateUtil.getDate(this.getBirthday(),"yyyy-MM-dd");
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public Sex getSex() {
		return sex;
	}

	public void setSex(Sex sex) {
		this.sex = sex;
	}

	public Province getProvince() {
		return province;
	}

	public void setProvince(Province province) {
		this.province = province;
	}

	public City getCity() {
		return city;
	}

	public void setCity(City city) {
		this.city = city;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public OccupationalLevel getJob() {
		return job;
	}

	public void setJob(OccupationalLevel job) {
		this.job = job;
	}

	public PropertyItem getHomeInfo() {
		return homeInfo;
	}

	public void setHomeInfo(PropertyItem homeInfo) {
		this.homeInfo = homeInfo;
	}

	public int getBuyCopies() {
		return buyCopies;
	}

	public void setBuyCopies(int buyCopies) {
		this.buyCopies = buyCopies;
	}

	public String trialIdentifier() {
		// Reads the raw birthday field, so it gives "null:..." when the birthday was never set and
		// getBirthday has not been called.
		return 	this.birthday + ":" + this.sex.code()  + ":" + this.buyCopies;
	}
	
	public String getTrialRequest(int index) throws Exception {
		
		// A negative index or an empty raw birthday throws, and no default birthday is applied
		// here.
		if (index < 0) {
			throw new Exception("索引错误");
		}
		
		if (XYZUtils.isEmpty(this.birthday)) {
			throw new Exception("生日为空");
		}
		
		// For example, index 2 with buyCopies 1 gives "2:" plus the birthday, then ":" plus the
		// gender code, then ":1".
		return String.valueOf(index) + ":" + this.birthday + ":" + this.sex.code()  + ":" + this.buyCopies + "";
	}
	
}

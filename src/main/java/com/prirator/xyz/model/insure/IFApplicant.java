/*
 * Holds the policy applicant's personal details while an order is filled in, plus optional bank
 * and contact data. Constructors copy from a local cache, a contact entry, an order applicant or
 * insured, or a user profile, and setters edit fields afterwards. validate(plan) checks fields in
 * a fixed order and throws an Exception carrying the first user-facing message. For ID cards it
 * then rewrites birthday and sex from the card number, and getApplicantRequest turns the fields
 * into an ApplicantReq for the request.
 */
package com.prirator.xyz.model.insure;

import com.prirator.xyz.manager.AreaManager;
import com.prirator.xyz.manager.cache.ApplicantCache;
import com.prirator.xyz.model.contact.InsuredItem;
import com.prirator.xyz.model.insure.area.City;
import com.prirator.xyz.model.insure.area.County;
import com.prirator.xyz.model.insure.area.Province;
import com.prirator.xyz.model.insure.param.ApplicantReq;
import com.prirator.xyz.model.order.Applicant;
import com.prirator.xyz.model.order.Insured;
import com.prirator.xyz.model.plan.OccupationalLevel;
import com.prirator.xyz.model.plan.Plan;
import com.prirator.xyz.model.plan.Sex;
import com.prirator.xyz.model.user.User;
import com.prirator.xyz.baselibrary.utils.DateUtil;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.util.XYZUtils;

import java.io.Serializable;
import java.util.Date;

public class IFApplicant implements Serializable {

    private static final long serialVersionUID = 1L;
    private IFInsureBusiness.ContactInfo ContactInfo;
    private BankInfo bankInfo;         //保存银行信息

    public BankInfo getBankInfo() {
        return bankInfo;
    }

    public void setBankInfo(BankInfo bankInfo) {
        this.bankInfo = bankInfo;
    }

    public IFInsureBusiness.ContactInfo getContactInfo() {
        return ContactInfo;
    }

    public void setContactInfo(IFInsureBusiness.ContactInfo contactInfo) {
        ContactInfo = contactInfo;
    }

    /**
     * 从本地缓存读取投保人信息
     * @param cache 本地暂存的客户信息
     */
    public IFApplicant(ApplicantCache cache){
        // cache.read fills this object's fields. With a null cache, every field keeps its declared
        // default.
        if (cache != null) {
            cache.read(this);
        }
    }

    /**
     * Field initializers declared further down, such as sex = MALE and birthday = null, run before
     * each constructor body, so every constructor starts from those defaults.
     */
    public IFApplicant(){}

    /** 从联系人信息构造 **/
    public IFApplicant(InsuredItem insuredItem){
        // A null contact leaves the defaults. Only the listed fields are copied, so email and
        // county stay unset.
        if (null == insuredItem){
            return;
        }
        this.name = insuredItem.getName();
        this.sex = insuredItem.getSex();
        this.birthday = insuredItem.getBirthday();
        this.cardType = insuredItem.getCardType();
        this.cardNo = insuredItem.getCardNo();
        this.mobile = insuredItem.getMobile();
        this.province = insuredItem.getProvince();
        this.city = insuredItem.getCity();
    }

    public IFApplicant(Applicant applicant, Plan plan){
        if (null != applicant) {
            this.name = applicant.getName();
            // Only gender "0" sets FEMALE; any other value, null included, leaves the default
            // MALE.
            if ("0".equals(applicant.getGender())) {
                this.sex = Sex.FEMALE;
            }
            this.birthday = applicant.getBirthday();
            this.cardType = CardType.parse(applicant.getCardType());
            this.cardNo = applicant.getCardNo();
            this.mobile = applicant.getMobile();
            this.email = applicant.getEmail();
            // Both region strings are split on ':' into a code part and a name part. If either
            // string is null, neither province nor city is set.
            if(applicant.getProvince() == null ||  applicant.getCity() == null){
                return;
            }
            String provnceCode = StringUtils.split(applicant.getProvince(),":", 0);
            String provnceName = StringUtils.split(applicant.getProvince(), ":", 1);
            String cityCode = StringUtils.split(applicant.getCity(),":", 0);
            String cityName = StringUtils.split(applicant.getCity(), ":", 1);
            // Builds new Province and City objects from the strings, whereas the Insured and User
            // constructors look them up through AreaManager.
            province = new Province(provnceCode, provnceName);
            city = new City(cityCode, cityName);
        }
    }

    public IFApplicant(Insured insured) {
        if (null != insured) {
            this.name = insured.getName();
            if ("0".equals(insured.getGender())) {
                this.sex = Sex.FEMALE;
            }
            this.birthday = insured.getBirthday();
            this.cardType = CardType.parse(insured.getCardType());
            this.cardNo = insured.getCardNo();
            this.mobile = insured.getMobile();
            // Only the code part before ':' is used. The province is looked up through
            // AreaManager, and the city is looked up under that province.
            if (null != insured.getProvince() && null != insured.getCity()) {
                AreaManager areaManager = AreaManager.getInstance();
                Province p = areaManager.getProvince(StringUtils.split(insured.getProvince(),
                        ":", 0));
                this.province = p;
                this.city = AreaManager.getCity(p, StringUtils.split(insured.getCity(),
                        ":", 0));
            }
        }
    }

    public IFApplicant(User user) {

        this.name = user.getName();
        if ("0".equals(user.getGender())) {
            this.sex = Sex.FEMALE;
        }
        // Birthday is copied only when non-empty, so an empty value leaves null in place.
        if (!XYZUtils.isEmpty(user.getBirthday())) {
            this.birthday = user.getBirthday();
        }
        this.cardType = CardType.parse(user.getCardType());
        this.cardNo = user.getCardNo();
        this.mobile = user.getMobile();
        if (null != user.getProvince() && null != user.getCity()) {
            AreaManager areaManager = AreaManager.getInstance();
            Province p = areaManager.getProvince(StringUtils.split(user.getProvince(), ":", 0));
            this.province = p;
            this.city = AreaManager.getCity(p, StringUtils.split(user.getCity(), ":", 0));
        }
    }

    /** 姓名 **/
    protected String name;

    /** 证件类型 **/
    protected CardType cardType;

    /** 证件号码 **/
    protected String cardNo;

    /** 出生日期 （格式示例：1989-08-01）**/
    protected String birthday = null;

    /** 性别 **/
    protected Sex sex = Sex.MALE;

    /** 手机号码 **/
    protected String mobile;

    /** 所在省 **/
    protected Province province;

    /** 所在市 **/
    protected City city;

    /** 所在县 **/
    protected County county;

    /** 电子邮箱 **/
    protected String email;

    /*** 行业程度 ***/
    private OccupationalLevel occupation;

    /**
     * Returns a fixed prompt text when there is no occupation or its name is empty, so the result
     * is display text, not a code.
     */
    public String getOccupationName(){
        return occupation != null && !StringUtils.isNull(occupation.getName())
                ?occupation.getName():"请选择";
    }

    public County getCounty() {
        return county;
    }

    public void setCounty(County county) {
        this.county = county;
    }

    public OccupationalLevel getOccupation() {
        return occupation;
    }

    public void setOccupation(OccupationalLevel occupation) {
        this.occupation = occupation;
    }

    public boolean isMale() {
        return this.sex.equals(Sex.MALE);
    }

    public Date birthdayDate() {
        // A null birthday gives null; otherwise the value is parsed as yyyy-MM-dd, the same
        // pattern that setBirthdayWithDate writes.
        if (birthday == null) {
            return null;
        }
        return DateUtil.getDate(birthday, "yyyy-MM-dd");
    }

    public void setBirthdayWithDate(Date birthdayDate) {
        birthday = DateUtil.dateToDateString(birthdayDate, "yyyy-MM-dd");
    }

    /** 判断投保人参数是否完整**/
    public boolean validateApplicantParams(){
        // Checks only for null, so empty strings pass, unlike validate. County and occupation are
        // not required.
        if (name == null){
            return false;
        }
        if (birthday == null){
            return false;
        }
        if (cardType == null){
            return false;
        }
        if (cardNo == null){
            return false;
        }
        if (mobile == null){
            return false;
        }
        if (province == null){
            return false;
        }
        if (city == null){
            return false;
        }
        if (email == null){
            return false;
        }
        return true;
    }

    /**比较是否是同一个被保人，true是，false否 **/
    public boolean equals(IFInsured insured) {
        // Same person means the same non-empty card number and the same CardType constant; names
        // and birthdays are ignored. This overloads, not overrides, Object.equals.
        if (insured == null) {
            return false;
        }
        String insuredCardNo = insured.getCardNo();
        CardType insuredCardType = insured.getCardType();
        if (XYZUtils.isEmpty(cardNo) || XYZUtils.isEmpty(insuredCardNo)) {
            return false;
        }
        if (cardNo.equals(insuredCardNo) && cardType == insuredCardType) {
            return true;
        }
        return false;

    }

    public String getName() {
        // Wraps the raw field in StringUtils.parseNotNull, as getCardNo and getEmail do; the
        // checks in this class read the fields themselves.
        return StringUtils.parseNotNull(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public CardType getCardType() {
        return cardType;
    }

    public void setCardType(CardType cardType) {
        this.cardType = cardType;
    }

    public String getCardNo() {
        return StringUtils.parseNotNull(cardNo);
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getBirthday() {
        // Normalizes an empty birthday to null in the field itself, so a read can change state.
        if (XYZUtils.isEmpty(birthday)) {
            birthday = null;
        }
        return birthday;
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

    public String getEmail() {
        return StringUtils.parseNotNull(email);
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void validate() throws Exception {
        this.validate(null);
    }

    public void validate(Plan plan) throws Exception {

        // Checks run in this order and stop at the first failure, so the message shown is for the
        // first missing or invalid field.
        if (XYZUtils.isEmpty(this.name))
            throw new Exception("请填写投保人姓名");

        if (this.name.length()> 100)
            throw new Exception("姓名超过字数限制");

        if (XYZUtils.isEmpty(this.cardType))
            throw new Exception("请选择投保人证件类型");

        if (XYZUtils.isEmpty(this.cardNo))
            throw new Exception("请填写投保人证件号码");

        // ID-number format is enforced only for IDCARD; other types accept any non-empty number.
        if (!XYZUtils.validateIDCard(this.cardNo) && this.cardType == CardType.IDCARD) {
            throw new Exception("请填写正确的身份证号码");
        }

        if(XYZUtils.isEmpty(this.birthday))
            throw new Exception("请填写投保人出生日期");

        // For IDCARD the age comes from the card number, not the typed birthday, so the birthday
        // field does not affect the 18-year check.
        String ageBirthday = this.cardType == CardType.IDCARD
                ? DateUtil.getBirthDayFromID(this.getCardNo()) : this.birthday;
        if (!XYZUtils.isOver18(ageBirthday))
            throw new Exception("投保人未满18岁");

        if (XYZUtils.isEmpty(this.province) || XYZUtils.isEmpty(this.city))
            throw new Exception("请选择投保人居住地");

        if (XYZUtils.isEmpty(this.mobile))
            throw new Exception("请填写投保人手机号");
        if (!XYZUtils.validateMobile(this.mobile))
            throw new Exception("您输入的手机号有误");

        if(XYZUtils.isEmpty(this.email)){
            throw new Exception("请填写邮箱");
        }

        if(!XYZUtils.validateEmail(this.email)){
            throw new Exception("您输入的邮箱有误");
        }

        // With a plan, the constant name, such as IDCARD, must appear in the plan's holder card
        // types. validate() passes null and skips this check.
        if (plan != null && !plan.getHolderCardTypes().contains(this.cardType.name())) {
            StringBuilder cardTypeBuilder = new StringBuilder();
            cardTypeBuilder.append("证件类型不符合投保要求,支持以下证件类型：");
            cardTypeBuilder.append(plan.getHolderCardTypesDes());
            throw new Exception(cardTypeBuilder.toString());
        }
        // 设置birthday和gender
        if (this.cardType == CardType.IDCARD) {
            // Runs only after every check passes, so a failing validation leaves fields unchanged.
            // ID card holders then get birthday and sex derived from the card number, overwriting
            // typed values.
            this.setBirthday(DateUtil.getBirthDayFromID(this.getCardNo()));
            this.setSex(XYZUtils.isMaleFromIdCard(this.getCardNo()) ? Sex.MALE : Sex.FEMALE);
        }
    }

    public ApplicantReq getApplicantRequest() {
        ApplicantReq request = new ApplicantReq();
        request.setName(this.name);
        // Dereferences cardType, sex, province and city, so these must be set. A passing validate
        // guarantees cardType, province and city.
        request.setCardType(this.cardType.code());
        request.setCardNo(this.cardNo);
        request.setBirthday(this.birthday);
        request.setGender(this.sex.code());
        request.setProvince(this.province.getCode());
        request.setCity(this.city.getCode());
        request.setMobile(this.mobile);
        request.setEmail(this.email);
        return request;
    }

    /**
     * Sets all three together; a null county is stored as given.
     */
    public void setProvinceCityCounty(Province province, City city, County county) {
        this.province = province;
        this.city = city;
        this.county = county;
    }

    /**
     * Bank card details kept with the applicant. Fields are public and start as empty strings and
     * a new Plan.Bank.
     */
    public static class BankInfo implements Serializable {
        public BankInfo() {

        }
        public BankInfo(String bankUserName,String cardNum,String code,String description) {
            this.bankUserName = bankUserName;
            this.cardNum = cardNum;
            // The confirmation number starts equal to the card number. bank is created by its
            // field initializer before this body runs, so setCode and setName have an object to
            // act on.
            this.confirmCard = cardNum;
            this.bank.setCode(code);
            this.bank.setName(description);
        }
        public Plan.Bank bank = new Plan.Bank();                   //银行
        public String bankUserName = "";         //用户姓名
        public String cardNum = "";             //银行号
        public String confirmCard = "";             //确认卡号
    }
}

/*
 * Plan is a serializable insurance product record that is filled through setters. On top of the
 * raw fields it builds views for the purchase screens: formatted prices, card-type descriptions,
 * area trees built from city codes, and the option lists for trial pricing and insured-person
 * forms. Several of these views are computed on first use and cached in fields: trial ages, parsed
 * protection periods, option types and insured addition types. Later changes to their source
 * fields do not refresh a cache unless the matching setter replaces it. Bank pairs with BizParam,
 * with one method copying each way.
 */
package com.prirator.xyz.model.plan;

import com.alibaba.fastjson.annotation.JSONField;
import com.prirator.xyz.external.version.Util;
import com.prirator.xyz.manager.AreaManager;
import com.prirator.xyz.model.insure.CardType;
import com.prirator.xyz.model.insure.IFInsuredAdditionType;
import com.prirator.xyz.model.insure.IFScheme;
import com.prirator.xyz.model.insure.PlanTrialOptType;
import com.prirator.xyz.model.insure.Relation;
import com.prirator.xyz.model.insure.TrialAge;
import com.prirator.xyz.model.insure.area.City;
import com.prirator.xyz.model.insure.area.Province;
import com.prirator.xyz.model.onlineReport.BizParam;
import com.prirator.xyz.model.order.PeriodType;
import com.prirator.xyz.model.order.PlanType;
import com.prirator.xyz.model.order.ProtectionPeriod;
import com.prirator.xyz.ui.insure.bean.Section;
import com.prirator.xyz.util.PriceUtil;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.util.XYZUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 保单
 *
 */
public class Plan implements Serializable{

    private static final long serialVersionUID = 1L;

    /**
     * Holds the list of Section entries for a trial template and carries no other state or
     * behaviour.
     */
    public static class TrialTemplate implements Serializable {
        public List<Section> sections;
    }

    private String planId;
    private String planIdEn;
    private String prodCode;//产品编码
    //产品状态，默认在售
    private String prodStatus = "" + ProdStatusEnum.TheShelves.getProStatus();
    private boolean anniversaryProd;//是否标准周年庆产品
    private String name;//产品名称
    private String insBrandId;//品牌ID
    private String buyNum;
    // 产品大分类(4:家财险，5:旅行要 6:意外险   17:意健险)
    private String type;
    // 产品小分类(1产品  2定价 3导流 4官网)
    private String kind;
    private String sort;//产品排序
    private String insComId;//保险公司唯一编号
    private String insComName;//保险公司名称
    private String insComImgUrlHD;//保险公司图片地址HD
    private String forTheCrowd;//适用人群描述
    private TrialTemplate trialTemplate;
    private String maxLimitCopies;//最大限购份数
    /**
     * 0 means no limit was set; getMaxAcceptPeopleNum turns 0 into 10 and caps every other value
     * at 10.
     */
    private int limitPeopleNum = 0;//最大限购人数 超过10显示10

    private ArrayList<String> policyTypes;//保单类型(-1:没有 0个人 1家庭 2团单 多个以英文逗号分隔,如：1,2,3)
    private String marketPrice;//产品原价
    private String discountPrice;//产品折扣价
    private String tailType;//尾差类型 1固定 2上下浮动 3无尾差
    private String status;//产品状态 1上架 0 下架
    private String schoolName;//院校名称
    //是否支持电子发票
    private boolean eInvoiceFlag;
    private boolean invoiceFlag = true;

    private String imgUrl;//缩略图地址
    private String largeUrl;//大图地址
    private String bigImgUrl;//超大图地址
    private String outPolicyTime;//出单时间
    private String outPolicyTimeUnit;//出单时间单位 1秒 2分钟 3小时 4天
    private String fastestActiveTime;//最快动保时间
    private String maxActiveTime;//预计最长动保时间
    private ActiveTimeUnit fastestActiveTimeUnit;//最快动保时间单位 1秒 2分钟 3小时 4天
    private ActiveTimeUnit maxActiveUnit;//预计最长动保时间单位 1秒 2分钟 3小时 4天
    private String planFeatures;//保单特色
    private String planReading;//保单解读
    private String underwExamples;//核保实例
    private String claimsExamples;//理赔实例
    private String pufaPaymentHintUrl;//浦发支付提示地址
    private boolean pufaPaymentFlag;//浦发支付
    private String eInvoiceHint;//电子发票提示
    private String noticeToUnderw;//投保须知
    //是否支持先行赔付
    private boolean advanceClaimsProdFlag;
    private ArrayList<String> categories;//分类ID --标签分类列表 90-941,-1,90-931
    private ArrayList<String> scategories;//分类ID 标签分类列表 90-71,90-941,-1,90-931
    private ArrayList<String> tags;
    private ArrayList<Clauses> clauses;
    private boolean needQuestion;//是否需要问卷


    private boolean schoolNameFlag;//是否需要填写院校
    private ArrayList<ProdPromotionTag> promotions;//营销标签
    private UnderwGender underwGender;//投保性别限制
    private UnderwAge underwAge;//投保年龄限制
    private ArrayList<Province> underwAreas;//投保区域限制，为空时全国范围可投
    private boolean notUnderwAreaFlag;
    private boolean loadQualityFlag;//是否需要车型,准载重量
    private boolean approvedNumFlag;//是否需要车型,核定人数
    private boolean chassisNoFlag;//是否需要车型,车架号
    private boolean carNoFlag;//是否需要车型,车牌号
    private boolean vehicleNatureFlag;//是否需要车辆性质车型
    private boolean notUnderwVehiclesFlag;//车辆限制
    private KeyValues protectionPeriod;//保障期限
    private ArrayList<String> tourDestinations;//旅游目的地限制
    private ArrayList<Benefits> benefits;//保障利益
    private String occupationalLevel;//投保的职业级别
    private ArrayList<String> relationshipToPolicyholders;//投保人与被保人关系
    private List<VehicleNatureDTO> prodVehicleNatures;//车辆性质
    private boolean insuredEnNameFlag;//是否需要被保人英文名
    private boolean flightNoFlag;// 是否需要航班号
    private boolean needHomeTypeFlag;// 是否需要房屋类型【JIACAICAN】
    private ArrayList<HomeType> homeType;// 房屋类型【JIACAICAN】
    private boolean needHomeProCityFlag;// 是否需要房屋省市【JIACAICAN】
    private ArrayList<String> homeProvince;// 房屋省市【JIACAICAN】
    private boolean needZipCodeFlag;// 是否需要邮政编码【JIACAICAN】
    private boolean needHomeAddressFlag;// 是否需要房屋地址【JIACAICAN】
    private List<Bank> hotBanks;//热门银行
    private List<Bank> normalBanks;//普通银行
    /**
     * When true, isOffTheShelf returns false whatever prodStatus holds; only setCloseOffsetShelf
     * changes it.
     */
    private boolean isCloseOffsetShelf;//为true时不做下架判断
    /**
     * Starts as true and is changed only through setArrow; nothing else in the class reads it.
     */
    private boolean arrow = true;

    public boolean isArrow() {
        return arrow;
    }

    public void setArrow(boolean arrow) {
        this.arrow = arrow;
    }

    public String getInsBrandId() {
        return insBrandId;
    }

    public void setInsBrandId(String insBrandId) {
        this.insBrandId = insBrandId;
    }

    public String getPufaPaymentHintUrl() {
        return pufaPaymentHintUrl;
    }

    public void setPufaPaymentHintUrl(String pufaPaymentHintUrl) {
        this.pufaPaymentHintUrl = pufaPaymentHintUrl;
    }

    public boolean isPufaPaymentFlag() {
        return pufaPaymentFlag;
    }

    public void setPufaPaymentFlag(boolean pufaPaymentFlag) {
        this.pufaPaymentFlag = pufaPaymentFlag;
    }

    public boolean isAnniversaryProd() {
        return anniversaryProd;
    }


    public String getFullReductionPicUrl() {
        return fullReductionPicUrl;
    }

    public void setFullReductionPicUrl(String fullReductionPicUrl) {
        this.fullReductionPicUrl = fullReductionPicUrl;
    }

    public void setAnniversaryProd(boolean anniversaryProd) {
        this.anniversaryProd = anniversaryProd;
    }

    public String geteInvoiceHint() {
        return eInvoiceHint;
    }

    public void seteInvoiceHint(String eInvoiceHint) {
        this.eInvoiceHint = eInvoiceHint;
    }

    public TrialTemplate getTrialTemplate() {
        return trialTemplate;
    }



    public boolean iseInvoiceFlag() {
        return eInvoiceFlag;
    }

    public void seteInvoiceFlag(boolean eInvoiceFlag) {
        this.eInvoiceFlag = eInvoiceFlag;
    }

    public void setTrialTemplate(TrialTemplate trialTemplate) {
        this.trialTemplate = trialTemplate;
    }

    /**
     * Read and written only through getFullReductionPicUrl and setFullReductionPicUrl, which are
     * declared above this field.
     */
    private String fullReductionPicUrl;//满减活动图片地址

    public boolean isUnderwAreasisFull() {
        return underwAreasisFull;
    }

    /**
     * Set to true by setUnderwAreas when the first raw code matches the fixed code it checks.
     * Nothing in the class sets it back to false.
     */
    private boolean underwAreasisFull;//投保区域是否为全国
    /**
     * The app-side counterpart of underwAreasisFull, set the same way by setAppUnderwAreas.
     */
    private boolean appUnderwAreasisFull;
    private String lastModified;//更新时间
    private List<InsuredPicture> insuredPics; //被保人照片
    private boolean insuredEmailFlag;//是否需要被保人邮箱
    public boolean isAppUnderwAreasisFull() {
        return appUnderwAreasisFull;
    }

    public List<InsuredPicture> getInsuredPics() {
        return insuredPics;
    }

    public boolean isInsuredEmailFlag() {
        return insuredEmailFlag;
    }

    public void setInsuredEmailFlag(boolean insuredEmailFlag) {
        this.insuredEmailFlag = insuredEmailFlag;
    }

    public void setInsuredPics(List<InsuredPicture> insuredPics) {
        this.insuredPics = insuredPics;
    }

    public boolean isInvoiceFlag() {
        return invoiceFlag;
    }

    public void setInvoiceFlag(boolean invoiceFlag) {
        this.invoiceFlag = invoiceFlag;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

   public List<VehicleNatureDTO> getProdVehicleNatures() {
        return prodVehicleNatures;
    }

    public void setProdVehicleNatures(List<VehicleNatureDTO> prodVehicleNatures) {
        this.prodVehicleNatures = prodVehicleNatures;
    }

   public boolean isChassisNoFlag() {
        return chassisNoFlag;
    }

    public void setChassisNoFlag(boolean chassisNoFlag) {
        this.chassisNoFlag = chassisNoFlag;
    }

    public boolean isApprovedNumFlag() {
        return approvedNumFlag;
    }

    public void setApprovedNumFlag(boolean approvedNumFlag) {
        this.approvedNumFlag = approvedNumFlag;
    }

    public boolean isSchoolNameFlag() {
        return schoolNameFlag;
    }

    public void setSchoolNameFlag(boolean schoolNameFlag) {
        this.schoolNameFlag = schoolNameFlag;
    }

    public boolean isLoadQualityFlag() {
        return loadQualityFlag;
    }

    public void setLoadQualityFlag(boolean loadQualityFlag) {
        this.loadQualityFlag = loadQualityFlag;
    }




    public boolean isCarNoFlag() {
        return carNoFlag;
    }

    public void setCarNoFlag(boolean carNoFlag) {
        this.carNoFlag = carNoFlag;
    }

    public boolean isVehicleNatureFlag() {
        return vehicleNatureFlag;
    }

    public void setVehicleNatureFlag(boolean vehicleNatureFlag) {
        this.vehicleNatureFlag = vehicleNatureFlag;
    }

    public boolean isNeedQuestion() {
        return needQuestion;
    }

    public ArrayList<Province> getAppUnderwAreas() {
        return appUnderwAreas;
    }

    /**
     * Takes raw city codes but stores a Province tree built by processUnderArea. The getter
     * therefore returns a different type than this setter accepts.
     */
    public void setAppUnderwAreas(ArrayList<String> appUnderwAreas) {
        this.appUnderwAreas = processUnderArea(appUnderwAreas);
        // Only the first code is compared, so the flag is set only when that code leads the list.
        // isEmpty is checked first so that get(0) is never called on a null or empty list.
        if (!XYZUtils.isEmpty(appUnderwAreas) && "0000000000".equals(appUnderwAreas.get(0))) {
            this.appUnderwAreasisFull = true;
        }
    }

    public void setNeedQuestion(boolean needQuestion) {
        this.needQuestion = needQuestion;
    }

    private ArrayList<Province> appUnderwAreas;

    /**
     * Marked so that fastjson skips the field when serializing; the two setInvoiceType overloads
     * still fill it.
     */
    @JSONField(serialize = false)
    private InvoiceType invoiceType;

    /**
     * Fills the field with InvoiceType.getDefault() on first read when nothing was set. Later
     * reads return that same value until a setter replaces it.
     */
    public InvoiceType getInvoiceType() {
        if (invoiceType == null) {
            invoiceType = InvoiceType.getDefault();
        }

        return invoiceType;
    }

    public boolean isTrialSyncFlag() {
        return trialSyncFlag;
    }

    public void setTrialSyncFlag(boolean trialSyncFlag) {
        this.trialSyncFlag = trialSyncFlag;
    }

    private boolean trialSyncFlag;//是否需要同出行人

    private List<String> insuredCardTypes;

    public List<String> getInsuredCardTypes() {
        return insuredCardTypes;
    }

    public void setInsuredCardTypes(List<String> insuredCardTypes) {
        this.insuredCardTypes = insuredCardTypes;
    }

    /**
     * Joins the descriptions of the insured card types with commas. Each field name is looked up
     * through CardType.parseByFieldName, and any name that maps to null is skipped. For example,
     * if "a" and "c" are known and "b" is not, ["a","b","c"] gives "descA,descC". A null or empty
     * list, or a list with no known names, gives "".
     */
    public String getInsuredCardTypesDes() {
        if (XYZUtils.isEmpty(insuredCardTypes)) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        CardType cardType;
        for (String type : insuredCardTypes) {
            cardType = CardType.parseByFieldName(type);
            if (cardType != null) {
                sb.append(cardType.description());
                sb.append(",");
            }
        }

        // Each kept description adds a trailing comma, and this removes the last one. The length
        // check keeps deleteCharAt from running on an empty builder.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }

    public List<String> getHolderCardTypes() {
        return holderCardTypes;
    }

    /**
     * Builds the same comma-joined text as getInsuredCardTypesDes, but reads holderCardTypes.
     */
    public String getHolderCardTypesDes() {
        if (XYZUtils.isEmpty(holderCardTypes)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        CardType cardType;
        for (String type : holderCardTypes) {
            cardType = CardType.parseByFieldName(type);
            if (cardType != null) {
                sb.append(cardType.description());
                sb.append(",");
            }
        }

        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }

    public void setHolderCardTypes(List<String> holderCardTypes) {
        this.holderCardTypes = holderCardTypes;
    }

    private List<String> holderCardTypes;

    /**
     * Both overloads store a parsed InvoiceType. The String form first turns its text into an int
     * through StringUtils.parseToInt.
     */
    public void setInvoiceType(int invoiceType) {
        this.invoiceType = InvoiceType.parse(invoiceType);
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = InvoiceType.parse(StringUtils.parseToInt(invoiceType));
    }

    public String getProdCode() {
        return prodCode;
    }

    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
    }



    public List<Bank> getHotBanks() {
        return hotBanks;
    }

    public void setHotBanks(List<Bank> hotBanks) {
        this.hotBanks = hotBanks;
    }

    public List<Bank> getNormalBanks() {
        return normalBanks;
    }

    public void setNormalBanks(List<Bank> normalBanks) {
        this.normalBanks = normalBanks;
    }

    public boolean isAdvanceClaimsProdFlag() {
        return advanceClaimsProdFlag;
    }

    public void setAdvanceClaimsProdFlag(boolean advanceClaimsProdFlag) {
        this.advanceClaimsProdFlag = advanceClaimsProdFlag;
    }

    /**
     * Collects the values of every Benefits entry into one new list, keeping the order of benefits
     * and of their values. Entries whose values are null or empty add nothing. A null or empty
     * benefits list gives an empty list, never null.
     */
    public List<BenefitItem> getBenefitItems() {
        List<BenefitItem> benefitItems = new ArrayList<BenefitItem>();
        if (benefits != null && benefits.size() > 0) {
            for (int i = 0; i < benefits.size(); i++) {
                if (benefits.get(i).getValues() == null || benefits.get(i).getValues().size() <= 0) {
                    continue;
                }
                benefitItems.addAll(benefits.get(i).getValues());
            }

        }
        return benefitItems;
    }

    public String getProdStatus() {
        return prodStatus;
    }

    public void setProdStatus(String s) {
        prodStatus = s;
    }

    /**
     * Returns "0" in place of null so callers always get text. An empty string is still returned
     * unchanged.
     */
    public String getBuyNum() {
        if (buyNum == null) {
            return "0";
        }
        return buyNum;
    }

    /**
     * 是否不在售
     */
    public boolean isOffTheShelf() {
        // This override is checked before prodStatus, so true here always means "on sale".
        if(isCloseOffsetShelf){
            return false;
        }else{
            // Any status that ProdStatusEnum.parse does not map to TheShelves counts as off the
            // shelf.
            return ProdStatusEnum.parse(prodStatus) != ProdStatusEnum.TheShelves;
        }
    }

    public void setCloseOffsetShelf(boolean closeOffsetShelf) {
        isCloseOffsetShelf = closeOffsetShelf;
    }

    /**
     * 购买份数
     */
    public void setBuyNum(String s) {
        buyNum = s;
    }

    /**
     * 是否是境外险种
     */
    public boolean isOverseasInsurance() {
        // A null categories list means not overseas. Otherwise the result is true only if the list
        // holds the exact category code compared below.
        if(categories == null){
            return false;
        }
        return categories.contains("10-101") ? true : false;
    }

    /**
     * Parses the ages from underwAge on the first call and caches them. setTrialAges can replace
     * the cache. The list is sorted in place on every call, so callers share one list whose order
     * this method resets each time.
     */
    public ArrayList<TrialAge> getTrialAges() {
        if (trialAges == null) {
            trialAges = TrialAge.parseAge(getUnderwAge());
        }

        Collections.sort(trialAges, new TrialAgeComparator());
        return trialAges;
    }

    /**
     * Orders ages by getMinDate with the arguments swapped, so the larger minDate comes first and
     * the list is descending.
     */
    private class TrialAgeComparator implements Comparator<TrialAge> {
        @Override
        public int compare(TrialAge trialAge, TrialAge trialAge2) {
            return trialAge2.getMinDate().compareTo(trialAge.getMinDate());
        }
    }

    /**
     * Parses getProtectionPeriod() through IFScheme once and caches the result. If
     * protectionPeriod changes later, the cached result is not rebuilt.
     */
    public ArrayList<ProtectionPeriod> getParsedScheme() {
        if (parsedScheme == null) {
            parsedScheme = IFScheme.parseProtectionPlans(getProtectionPeriod());
        }

        return parsedScheme;
    }

    /**
     * Built once and cached. Destination is added when tourDestinations is non-empty, and Age when
     * underwAge has more than one value. Scheme is added unless the only period is a free one, and
     * StartDate and EndDate always come last. setTrialOptTypes replaces the cached list.
     */
    public List<PlanTrialOptType> getTrialOptTypes() {
        if (trialOptTypes == null) {
            trialOptTypes = new ArrayList<PlanTrialOptType>();

            if (tourDestinations != null && tourDestinations.size() > 0) {
                trialOptTypes.add(PlanTrialOptType.Destination);
            }

            // A single age value leaves the user nothing to choose, so Age is added only when
            // there are at least two values.
            if (underwAge != null && underwAge.getValues() != null && underwAge.getValues().size() > 1) {
                trialOptTypes.add(PlanTrialOptType.Age);
            }

            if (tourDestinations != null && tourDestinations.size() > 0) {
                trialOptTypes.add(PlanTrialOptType.Destination);
            }

            // This calls isOnlyContainedFreePreiod, which triggers getParsedScheme. The protection
            // period must therefore be set before the first call, or the empty parse stays cached.
            if (!isOnlyContainedFreePreiod()) {
                trialOptTypes.add(PlanTrialOptType.Scheme);
            }

            //时间必选
            trialOptTypes.add(PlanTrialOptType.StartDate);
            trialOptTypes.add(PlanTrialOptType.EndDate);
        }

        return trialOptTypes;
    }

    /**
     * Like getTrialOptTypes, but never adds Age. The result is also cached.
     */
    public List<PlanTrialOptType> getSchemeOptTypes() {
        if (schemeOptTypes == null) {
            schemeOptTypes = new ArrayList<>();
            if (tourDestinations != null && tourDestinations.size() > 0) {
                // The add calls go through getSchemeOptTypes() itself. This works only because the
                // field was assigned a non-null list on the line above, so each inner call returns
                // that list at once. If the assignment moves below these calls, the method
                // recurses without end.
                getSchemeOptTypes().add(PlanTrialOptType.Destination);
            }

            if (tourDestinations != null && tourDestinations.size() > 0) {
                getSchemeOptTypes().add(PlanTrialOptType.Destination);
            }

            if (!isOnlyContainedFreePreiod()) {
                getSchemeOptTypes().add(PlanTrialOptType.Scheme);
            }

            //出发时间，结束时间必选
            getSchemeOptTypes().add(PlanTrialOptType.StartDate);
            getSchemeOptTypes().add(PlanTrialOptType.EndDate);
        }


        return schemeOptTypes;
    }

    /**
     * True only when exactly one protection period was parsed and its type is PeriodTypeFreedom.
     * Zero periods, or two or more, give false.
     */
    private boolean isOnlyContainedFreePreiod() {
        if (getParsedScheme().size() != 1) {
            return false;
        }

        return getParsedScheme().get(0).getType().equals(PeriodType.PeriodTypeFreedom);
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    /**
     * Joins planIdEn into a fixed page address. If planIdEn is null, Java string concatenation
     * puts the text "null" in its place.
     */
    public String getPlanLInk() {
        return "https://www.insurance-mall.example/mall/detail-" + planIdEn + ".html";
    }

    public String getPlanIdEn() {
        return planIdEn;
    }

    public void setPlanIdEn(String planIdEn) {
        this.planIdEn = planIdEn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String shortName;

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getInsComId() {
        return insComId;
    }

    public void setInsComId(String insComId) {
        this.insComId = insComId;
    }

    public String getInsComName() {
        return insComName;
    }

    public void setInsComName(String insComName) {
        this.insComName = insComName;
    }

    public String getInsComImgUrlHD() {
        return insComImgUrlHD;
    }

    public void setInsComImgUrlHD(String insComImgUrlHD) {
        this.insComImgUrlHD = insComImgUrlHD;
    }

    public String getForTheCrowd() {
        return forTheCrowd;
    }

    public void setForTheCrowd(String forTheCrowd) {
        this.forTheCrowd = forTheCrowd;
    }

    public String getMaxLimitCopies() {
        return maxLimitCopies;
    }

    /**
     * Returns 0 for a null or empty value. Otherwise Integer.valueOf parses the text, so text that
     * is not a number throws NumberFormatException.
     */
    public int getMaxLimitCopiesIntValue() {
        if (XYZUtils.isEmpty(maxLimitCopies)) {
            return 0;
        }

        return Integer.valueOf(maxLimitCopies);
    }

    public void setMaxLimitCopies(String maxLimitCopies) {
        this.maxLimitCopies = maxLimitCopies;
    }

    public ArrayList<String> getPolicyTypes() {
        return policyTypes;
    }

    public void setPolicyTypes(ArrayList<String> policyTypes) {
        this.policyTypes = policyTypes;
    }

    /**
     * Returns "" instead of null, so callers can concatenate or display the result without a null
     * check.
     */
    public String getMarketPrice() {
        if(marketPrice == null){
            return "";
        }
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    //浮动价格在价格后加"起"
    public String getFormatDiscountPrice() {
        // PriceUtil.formatPriceWithPrefix formats discountPrice before any suffix is added.
        String price = PriceUtil.formatPriceWithPrefix(getDiscountPrice());
        String tailType = getTailType();
        // Only tailType "2", which isTrialPrice also tests, gets the suffix character. Null, empty
        // and every other value take the branch below.
        if (!Util.isEmpty(tailType) && "2".equals(tailType)) {
            return price + "\u8d77";
        }

        // In the other branch a single space follows the price.
        return price + " ";
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getTailType() {
        return tailType;
    }

    public void setTailType(String tailType) {
        this.tailType = tailType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLargeUrl() {
        return largeUrl;
    }

    public void setLargeUrl(String largeUrl) {
        this.largeUrl = largeUrl;
    }

    public String getBigImgUrl() {
        return bigImgUrl;
    }

    public void setBigImgUrl(String bigImgUrl) {
        this.bigImgUrl = bigImgUrl;
    }

    public String getOutPolicyTime() {
        return outPolicyTime;
    }

    public void setOutPolicyTime(String outPolicyTime) {
        this.outPolicyTime = outPolicyTime;
    }

    public String getOutPolicyTimeUnit() {
        return outPolicyTimeUnit;
    }

    public void setOutPolicyTimeUnit(String outPolicyTimeUnit) {
        this.outPolicyTimeUnit = outPolicyTimeUnit;
    }

    public String getFastestActiveTime() {
        return fastestActiveTime;
    }

    public void setFastestActiveTime(String fastestActiveTime) {
        this.fastestActiveTime = fastestActiveTime;
    }

    public ActiveTimeUnit getFastestActiveTimeUnit() {
        return fastestActiveTimeUnit;
    }

    /**
     * Takes the unit as text and stores the result of ActiveTimeUnit.parse, so the getter returns
     * the enum and not the text. setMaxActiveUnit works the same way.
     */
    public void setFastestActiveTimeUnit(String fastestActiveTimeUnit) {
        this.fastestActiveTimeUnit = ActiveTimeUnit.parse(fastestActiveTimeUnit);
    }

    public String getPlanFeatures() {
        return planFeatures;
    }

    public void setPlanFeatures(String planFeatures) {
        this.planFeatures = planFeatures;
    }

    /**
     * Returns "" instead of null.
     */
    public String getPlanReading() {
        return planReading == null ? "" : planReading;
    }

    public void setPlanReading(String planReading) {
        this.planReading = planReading;
    }

    public String getUnderwExamples() {
        return underwExamples;
    }

    public void setUnderwExamples(String underwExamples) {
        this.underwExamples = underwExamples;
    }

    public String getClaimsExamples() {
        return claimsExamples;
    }

    public void setClaimsExamples(String claimsExamples) {
        this.claimsExamples = claimsExamples;
    }

    public String getNoticeToUnderw() {
        return noticeToUnderw;
    }

    public void setNoticeToUnderw(String noticeToUnderw) {
        this.noticeToUnderw = noticeToUnderw;
    }

    public ArrayList<String> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<String> categories) {
        this.categories = categories;
    }

    public ArrayList<String> getScategories() {
        return scategories;
    }

    public void setScategories(ArrayList<String> scategories) {
        this.scategories = scategories;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public ArrayList<Clauses> getClauses() {
        return clauses;
    }

    public void setClauses(ArrayList<Clauses> clauses) {
        this.clauses = clauses;
    }

    public UnderwGender getUnderwGender() {
        return underwGender;
    }

    public void setUnderwGender(UnderwGender underwGender) {
        this.underwGender = underwGender;
    }

    public UnderwAge getUnderwAge() {
        return underwAge;
    }

    public void setUnderwAge(UnderwAge underwAge) {
        this.underwAge = underwAge;
    }

    public ArrayList<Province> getUnderwAreas() {
        return underwAreas;
    }

    /**
     * Converts raw city codes into a Province tree through processUnderArea.
     * getInsuredAdditionalTypes later adds Domicile when that tree is non-empty, but only if this
     * runs before that method's first call.
     */
    public void setUnderwAreas(ArrayList<String> underwAreas) {
        this.underwAreas = processUnderArea(underwAreas);
        // Reads the raw argument, not the converted tree, so the check does not depend on whether
        // any code matched a known city.
        if (!XYZUtils.isEmpty(underwAreas) && "0000000000".equals(underwAreas.get(0))) {
            this.underwAreasisFull = true;
        }
    }

    /**
     * Filters the province and city tree from AreaManager down to the cities whose codes appear in
     * underwAreas. Each matching province becomes a new Province with the same code and name,
     * holding only its matched cities. For example, codes [c1, c3], where both cities belong to
     * province P, give one P holding c1 and c3. Null or empty input gives null. Input that matches
     * no city gives the full province list.
     */
    private ArrayList<Province> processUnderArea(ArrayList<String> underwAreas) {
        // The province list is fetched before the input is checked, so AreaManager is called even
        // when the method then returns null.
        ArrayList<Province> allProvinces = AreaManager.getInstance().getProvinces();
        if (underwAreas == null || underwAreas.size() == 0) {
            return null;
        }

        ArrayList<Province> resultProvinces = new ArrayList<Province>();
        Province reProvince = null;
        ArrayList<City> unCities = null;
        ArrayList<City> reCities = null;
        for (Province pro : allProvinces) {
            unCities = pro.getLeaves();
            reCities = new ArrayList<City>();
            // A province with no cities can never contribute a match, so it is skipped.
            if(unCities == null || unCities.size() == 0) {
                continue;
            }
            for (City city : unCities) {
                // Matching is by exact code through contains, so a code that is not a city code is
                // ignored here.
                if (underwAreas.contains(city.getCode())) {
                    reCities.add(city);
                }
            }
            if (reCities.size() > 0) {
                reProvince = new Province();
                reProvince.setCode(pro.getCode());
                reProvince.setName(pro.getName());
                reProvince.setLeaves(reCities);
                resultProvinces.add(reProvince);
            }
        }

        // An empty result is turned into null so that the fallback below can test one condition.
        if (resultProvinces.size() == 0) {
            resultProvinces = null;
        }

        //没有匹配到任何城市时返回全部省份
        if (resultProvinces == null) {
            // By this point the input is known to be non-empty, so this check always passes. The
            // net effect is that unmatched codes give every province, while null input gives null.
            if (!XYZUtils.isEmpty(underwAreas)) {
                return allProvinces;
            }
        }

        return resultProvinces;
    }

    public KeyValues getProtectionPeriod() {
        return protectionPeriod;
    }

    public void setProtectionPeriod(KeyValues protectionPeriod) {
        this.protectionPeriod = protectionPeriod;
    }

    public ArrayList<String> getTourDestinations() {
        return tourDestinations;
    }

    public void setTourDestinations(ArrayList<String> tourDestinations) {
        this.tourDestinations = tourDestinations;
    }

    public String getOccupationalLevel() {
        return occupationalLevel;
    }

    public void setOccupationalLevel(String occupationalLevel) {
        this.occupationalLevel = occupationalLevel;
    }

    public ArrayList<String> getRelationshipToPolicyholders() {
        return relationshipToPolicyholders;
    }

    public void setRelationshipToPolicyholders(ArrayList<String> relationshipToPolicyholders) {
        this.relationshipToPolicyholders = relationshipToPolicyholders;
    }

    public ArrayList<Benefits> getBenefits() {
        return benefits;
    }

    public void setBenefits(ArrayList<Benefits> benefits) {
        this.benefits = benefits;
    }

    public boolean isNotUnderwAreaFlag() {
        return notUnderwAreaFlag;
    }

    public void setNotUnderwAreaFlag(boolean notUnderwAreaFlag) {
        this.notUnderwAreaFlag = notUnderwAreaFlag;
    }

    public boolean isNotUnderwVehiclesFlag() {
        return notUnderwVehiclesFlag;
    }

    public void setNotUnderwVehiclesFlag(boolean notUnderwVehiclesFlag) {
        this.notUnderwVehiclesFlag = notUnderwVehiclesFlag;
    }

    public boolean isInsuredEnNameFlag() {
        return insuredEnNameFlag;
    }

    public void setInsuredEnNameFlag(boolean insuredEnNameFlag) {
        this.insuredEnNameFlag = insuredEnNameFlag;
    }

    public String getMaxActiveTime() {
        return maxActiveTime;
    }

    public void setMaxActiveTime(String maxActiveTime) {
        this.maxActiveTime = maxActiveTime;
    }

    public ActiveTimeUnit getMaxActiveUnit() {
        return maxActiveUnit;
    }

    public void setMaxActiveUnit(String maxActiveUnit) {
        this.maxActiveUnit = ActiveTimeUnit.parse(maxActiveUnit);
    }

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public boolean isFlightNoFlag() {
        return flightNoFlag;
    }

    public void setFlightNoFlag(boolean flightNoFlag) {
        this.flightNoFlag = flightNoFlag;
    }

    public ArrayList<ProdPromotionTag> getPromotions() {
        return promotions;
    }

    public void setPromotions(ArrayList<ProdPromotionTag> promotions) {
        this.promotions = promotions;
    }

    public boolean isNeedHomeTypeFlag() {
        return needHomeTypeFlag;
    }

    public void setNeedHomeTypeFlag(boolean needHomeTypeFlag) {
        this.needHomeTypeFlag = needHomeTypeFlag;
    }

    public ArrayList<HomeType> getHomeType() {
        return homeType;
    }

    public void setHomeType(ArrayList<HomeType> homeType) {
        this.homeType = homeType;
    }

    public boolean isNeedHomeProCityFlag() {
        return needHomeProCityFlag;
    }

    public void setNeedHomeProCityFlag(boolean needHomeProCityFlag) {
        this.needHomeProCityFlag = needHomeProCityFlag;
    }

    public ArrayList<String> getHomeProvince() {
        return homeProvince;
    }

    public void setHomeProvince(ArrayList<String> homeProvince) {
        this.homeProvince = homeProvince;
    }

    /**
     * Unlike processUnderArea, this matches on province codes. A listed province is kept whole,
     * with all its cities, and cities are not filtered. Null or empty homeProvince gives the full
     * list, while a list that matches no province gives null rather than falling back.
     */
    public ArrayList<Province> processHomeProvince() {
        ArrayList<Province> allProvinces = AreaManager.getInstance().getProvinces();
        if (homeProvince == null || homeProvince.size() == 0) {
            return allProvinces;
        }

        ArrayList<Province> resultProvinces = new ArrayList<Province>();
        Province reProvince = null;
        ArrayList<City> unCities = null;
        ArrayList<City> reCities = null;
        for (Province pro : allProvinces) {
            unCities = pro.getLeaves();
            reCities = new ArrayList<City>();
            if(unCities == null || unCities.size() == 0) {
                continue;
            }
            for (City city : unCities) {
                // The test reads the province code, so it has the same result for every city in
                // the loop. Either all of the province's cities are kept or none are.
                if (homeProvince.contains(pro.getCode())) {
                    reCities.add(city);
                }
            }
            if (reCities.size() > 0) {
                reProvince = new Province();
                reProvince.setCode(pro.getCode());
                reProvince.setName(pro.getName());
                reProvince.setLeaves(reCities);
                resultProvinces.add(reProvince);
            }
        }

        // A result with no matched provinces becomes null. Callers must handle null here, even
        // though the empty-input case above never returns null.
        if (resultProvinces.size() == 0) {
            resultProvinces = null;
        }
        return resultProvinces;
    }

    public boolean isNeedZipCodeFlag() {
        return needZipCodeFlag;
    }

    public void setNeedZipCodeFlag(boolean needZipCodeFlag) {
        this.needZipCodeFlag = needZipCodeFlag;
    }

    public boolean isNeedHomeAddressFlag() {
        return needHomeAddressFlag;
    }

    public void setNeedHomeAddressFlag(boolean needHomeAddressFlag) {
        this.needHomeAddressFlag = needHomeAddressFlag;
    }

    public int getLimitPeopleNum() {
        return limitPeopleNum;
    }

    public void setLimitPeopleNum(int limitPeopleNum) {
        this.limitPeopleNum = limitPeopleNum;
    }

    // 限购人数，未设置或超过10时取10
    public int getMaxAcceptPeopleNum() {

        if (limitPeopleNum == 0) {
            return 10;
        }

        // Examples: 0 gives 10 from the branch above; 5 gives 5; 25 gives 10. A negative value
        // passes through Math.min unchanged.
        return Math.min(limitPeopleNum, 10);
    }


    /**
     * Turns each relationship code into a Relation, sorts the relations by Relation's natural
     * order, and returns their descriptions in that order.
     */
    public ArrayList<String> parseRelationshipsDesc() {
        List<Relation> relations = parseRelationships();
        // parseRelationships already returns a sorted list, so this second sort leaves the order
        // as it is.
        Collections.sort(relations);

        ArrayList<String> result = new ArrayList<String>();
        for (Relation relation : relations) {
            result.add(relation.getDescription());
        }

        return result;
    }

    /**
     * Wraps each code in relationshipToPolicyholders in a new Relation and sorts the result. The
     * loop reads the field directly, so the field must be set before this is called.
     */
    public ArrayList<Relation> parseRelationships() {
        ArrayList<Relation> relations = new ArrayList<Relation>();
        for (String rel : relationshipToPolicyholders) {
            relations.add(new Relation(rel));
        }

        Collections.sort(relations);
        return relations;
    }

    /**
     * Caches for the lazily computed getters above. null means "not yet computed", and each setter
     * below replaces or clears one cache directly.
     */
    private ArrayList<TrialAge> trialAges = null;
    private List<PlanTrialOptType> trialOptTypes = null;
    private List<PlanTrialOptType> schemeOptTypes = null;
    private ArrayList<ProtectionPeriod> parsedScheme;

    public void setTrialOptTypes(List<PlanTrialOptType> trialOptTypes) {
        this.trialOptTypes = trialOptTypes;
    }

    public void setParsedScheme(ArrayList<ProtectionPeriod> parsedScheme) {
        this.parsedScheme = parsedScheme;
    }

    public void setTrialAges(ArrayList<TrialAge> trialAges) {
        this.trialAges = trialAges;
    }

    public void setSchemeOptTypes(List<PlanTrialOptType> schemeOptTypes) {
        this.schemeOptTypes = schemeOptTypes;
    }

    /**
     * Built once and cached in insuredAdditionalTypes. Relation always comes first and BuyCopies
     * always last. Between them, Domicile, FlightNo, Occupation, HouseInfo, JIACHENGXIAN,
     * XUEPINGXIAN and EngName are added in that order, each only when its condition holds.
     */
    public List<IFInsuredAdditionType> getInsuredAdditionalTypes() {
        if (insuredAdditionalTypes != null) {
            return insuredAdditionalTypes;
        }

        ArrayList<IFInsuredAdditionType> types = new ArrayList<IFInsuredAdditionType>();
        // Relation is added without any condition.
        types.add(IFInsuredAdditionType.Relation);
        if (underwAreas != null && underwAreas.size() > 0) {
            types.add(IFInsuredAdditionType.Domicile);
        }

        if (flightNoFlag) {
            types.add(IFInsuredAdditionType.FlightNo);
        }

        //是否需要职业
        if (!"-1".equals(occupationalLevel)) {
            // Reached for every occupationalLevel except the exact string "-1", so a null level
            // also adds Occupation.
            types.add(IFInsuredAdditionType.Occupation);
        }

        //是否需要房屋信息
        if (PlanType.PlanTypeJiaCaiXian.equals(type) && (needHomeAddressFlag
                || needHomeProCityFlag
                || needHomeTypeFlag
                || needZipCodeFlag)) {
            // Requires both the PlanTypeJiaCaiXian product type and at least one of the four home
            // flags. A home flag on any other type adds nothing.
            types.add(IFInsuredAdditionType.HouseInfo);
        }

        //是否需要车辆信息
       if (isSupportCarInfo()){
            // Added when isSupportCarInfo finds any vehicle field required.
            types.add(IFInsuredAdditionType.JIACHENGXIAN);
        }


        //是否需要学平险
        if (schoolNameFlag) {
            types.add(IFInsuredAdditionType.XUEPINGXIAN);
        }

        //被保人英文名
        if (insuredEnNameFlag) {
            types.add(IFInsuredAdditionType.EngName);
        }

        //购买份数
        types.add(IFInsuredAdditionType.BuyCopies);

        // Stores the list so that later calls return it unchanged. Flags changed after this point
        // do not alter the result unless setInsuredAdditionalTypes replaces it.
        insuredAdditionalTypes = types;
        return types;
    }

    /**
     * True when any of the five vehicle-field flags is set. notUnderwVehiclesFlag is not part of
     * this check.
     */
    public boolean isSupportCarInfo(){
        if (vehicleNatureFlag
                || carNoFlag
              || loadQualityFlag
                || approvedNumFlag
              || chassisNoFlag) {
            return true ;
        }else {
            return false ;
        }

    }

    private List<IFInsuredAdditionType> insuredAdditionalTypes;

    public void setInsuredAdditionalTypes(List<IFInsuredAdditionType> insuredAdditionalTypes) {
        this.insuredAdditionalTypes = insuredAdditionalTypes;
    }

    /**
     * Uses the same test as the suffix in getFormatDiscountPrice, ignoring case. A null tailType
     * gives false, because equalsIgnoreCase returns false for a null argument.
     */
    public boolean isTrialPrice() {
        return "2".equalsIgnoreCase(getTailType());
    }

    /**
     * Compares the given id with one fixed company id. equals is called on the argument, so it
     * must not be null.
     */
    public static boolean judgeIsLiCaiXian(String insComId) {
        return insComId.equals("11096");
    }

    /**
     * The checks run in order: an empty planId, then kind "2", then status "0" each return false.
     * A null or empty kind or status passes its check, so a Plan with only planId set counts as
     * supported.
     */
    public boolean isSupportInsurance() {
        if (Util.isEmpty(getPlanId())) {
            return false;
        }
        if (!Util.isEmpty(getKind()) && "2".equals(getKind())) {//定制
            return false;
        }

        if (!Util.isEmpty(getStatus()) && "0".equals(getStatus())) {//下架
            return false;
        }

        return true;
    }

    /**
     * A bank entry listed in hotBanks or normalBanks. fillData and parseBizParam copy the same six
     * fields to and from BizParam.
     */
    public static class Bank implements Serializable {
        private String parentId;
        private String id;
        private String sort;
        /**
         * Starts as "" rather than null, but fillData overwrites it with whatever the BizParam
         * holds.
         */
        private String name = "";
        private String code;
        private String status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Overwrites all six fields from bizParam, including with nulls. The argument must not be
         * null.
         */
        public void fillData(BizParam bizParam) {
            this.code = bizParam.getCode();
            this.id = bizParam.getId();
            this.name = bizParam.getName();
            this.parentId = bizParam.getParentId();
            this.sort = bizParam.getSort();
            this.status = bizParam.getStatus();
        }

        /**
         * Builds a new BizParam from the six fields, the reverse of fillData, so a round trip
         * keeps them equal field by field.
         */
        public BizParam parseBizParam() {
            BizParam bizParam = new BizParam();
            bizParam.setCode(code);
            bizParam.setId(id);
            bizParam.setName(name);
            bizParam.setParentId(parentId);
            bizParam.setSort(sort);
            bizParam.setStatus(status);
            return bizParam;
        }
    }
}

/*
 * Holds the state of one insurance purchase: a plan, its scheme, the applicant, the insured list,
 * an optional existing order and an invoice delivery address. Constructors take the plan, parse
 * its relations and pick a scheme, then call init, which loads a default applicant from the
 * per-login cache or the current user. setApplicant keeps the insured list consistent with the
 * applicant and is the only place that notifies Observers. The validate methods check the
 * collected data, and the request builders turn it into trial, order-add and order-update
 * requests. Insured relations are cached in SharedPreferences files named after the applicant's
 * card type and number.
 */
package com.prirator.xyz.model.insure;

import android.content.Context;
import android.content.SharedPreferences;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.manager.SysApplication;
import com.prirator.xyz.manager.cache.ApplicantCache;
import com.prirator.xyz.model.contact.FavoriteInsured;
import com.prirator.xyz.model.contact.InsuredSelectItem;
import com.prirator.xyz.model.insure.area.City;
import com.prirator.xyz.model.insure.area.Province;
import com.prirator.xyz.model.insure.param.InsuredReq;
import com.prirator.xyz.model.network.request.InsuredTrialReq;
import com.prirator.xyz.model.network.request.OrderAddReq;
import com.prirator.xyz.model.network.request.OrderUpdateReq;
import com.prirator.xyz.model.network.request.PlanTrialReq;
import com.prirator.xyz.model.order.AppPlanInfo;
import com.prirator.xyz.model.order.Application;
import com.prirator.xyz.model.order.Order;
import com.prirator.xyz.model.order.RecevierAddress;
import com.prirator.xyz.model.plan.InsCom;
import com.prirator.xyz.model.plan.InvoiceType;
import com.prirator.xyz.model.plan.Plan;
import com.prirator.xyz.model.plan.Sex;
import com.prirator.xyz.model.user.User;
import com.prirator.xyz.ui.insure.manager.interfaces.IInsuredBusiness;
import com.prirator.xyz.ui.order.manager.InvoiceDeliveryManager;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.baselibrary.utils.ToastUtil;
import com.prirator.xyz.util.XYZUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;

public class IFInsureBusiness extends Observable implements Serializable, IInsuredBusiness {

    private static final long serialVersionUID = 1L;

    /**
     * Null until loadDefaultApplicant or setApplicant assigns it; validateApplicant, the order
     * request builders and cacheByInsuredBusiness all dereference it.
     */
    private IFApplicant       applicant;

    /**
     * Created lazily by getInsureds. Methods that read this field directly
     * (clearUnqualifiedInsures, getInsuredTrailRequest,
     * processRelationshipToPolicyholderForApplicantChangeGender) expect that getInsureds or a
     * setter has already made it non-null.
     */
    private List<IFInsured>   insureds;

    private IFScheme          scheme;

    /**
     * Parsed once from the plan in the constructors; setApplicant and getSelfIfinsured look up the
     * self relation here.
     */
    private List<Relation>    relations;

    private Plan              plan;

    private Order             order;

    private boolean           isRebuy;                            // 是否续保

    /**
     * Supplied from outside through setFavoriteInsureds; the lookups treat null the same as an
     * empty list.
     */
    protected ArrayList<FavoriteInsured> favoriteInsureds;

    private InsCom insCom;

    /**
     * An explicitly chosen invoice address. When set, getInitReAddress returns it, and the order
     * requests send it and take their need-invoice flag from it.
     */
    private RecevierAddress reAddress;

    /**
     * Starts true; once dismissPassPort clears it, passPortEnable returns false for the rest of
     * this instance's life.
     */
    private boolean         passPortFlag = true;

    /**
     * Builds a fresh purchase. When no scheme is given, a default is built from the plan. init
     * runs last because setApplicant needs plan and relations to decide whether to add the
     * applicant as a self insured.
     */
    public IFInsureBusiness(Plan a_Plan, IFScheme a_Scheme) {
        plan = a_Plan;
        relations = plan.parseRelationships();
        if (a_Scheme == null) {
            scheme = new IFScheme(plan);
        } else {
            scheme = a_Scheme;
        }
        init();
    }

    /**
     * Rebuilds a purchase from an existing order. The scheme comes from the order's first
     * application, and the applicant and insureds come from its first AppPlanInfo. Because
     * applicant is then non-null, init leaves it in place.
     */
    public IFInsureBusiness(Plan a_Plan, Order a_Order, boolean a_IsRebuy) {
        plan = a_Plan;
        relations = plan.parseRelationships();
        order = a_Order;
        isRebuy = a_IsRebuy;
        scheme = new IFScheme(plan, order.getApplications().get(0), isRebuy);
        // 起保时间已过，改用默认方案
        if (scheme.judgeStartTimeIsOver()) {
            scheme = new IFScheme(plan);
        }
        if (order != null) {
            applicant = new IFApplicant(order.getAppPlanInfos().get(0).getApplicant(), plan);
            insureds = IFInsured.parseInsuredsFromAppPlanInfo(order.getAppPlanInfos().get(0));
        }
        init();
    }

    public void dismissPassPort(){
        passPortFlag=false;
    }

    /**
     * True only when the passport flag has not been dismissed, a plan exists and the plan is an
     * overseas one.
     */
    public boolean passPortEnable(){
        if(passPortFlag&&plan!=null&&plan.isOverseasInsurance()){
            return true;
        }else{
            return false;
        }
    }

    public List<Relation> getRelations() {
        return relations;
    }

    @Override
    public Plan getPlan() {
        return plan;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public boolean isRebuy() {
        return isRebuy;
    }

    @Override
    public IFScheme getScheme() {
        return scheme;
    }

    public void setScheme(IFScheme pScheme) {
        scheme = pScheme;
    }

    @Override
    public IFApplicant getApplicant() {
        return applicant;
    }
    /**
     * @return 是否包含某种被保人附加信息类型
     **/
    @Override
    public boolean containAdditionType(IFInsuredAdditionType pType) {

        return plan.getInsuredAdditionalTypes().contains(pType);
    }

    /**
     * @return 是否包含某种试算选项类型
     **/
    public boolean containTrialOptType(PlanTrialOptType pType) {

        return plan.getTrialOptTypes().contains(pType);
    }

    /**
     * @return 是否包含某种方案选项类型
     */
    public boolean containSchemeOptType(PlanTrialOptType pType) {

        return plan.getSchemeOptTypes().contains(pType);
    }

    //发票
    //得到发票
    public RecevierAddress getInitReAddress(){
        if(reAddress!=null){
            upteReAddressRise();
            return reAddress;
        }
        RecevierAddress recevierAddress= getOnlineReAddress(order);
        if(recevierAddress==null){
            recevierAddress= createReAddress();
        }
        return recevierAddress;
    }

    /**
     * Re-derives the invoice type so a TOUBAOREN description tracks the current applicant name.
     */
    private void upteReAddressRise(){
        InvoiceType  invoiceType = getInvoiceType(plan);
        reAddress.setReceiverRise(invoiceType);
    }

    private RecevierAddress createReAddress(){
        RecevierAddress recevierAddress=new RecevierAddress();
        recevierAddress.setReceiverRise(getInvoiceType(plan));
        initReAddressByOrder(recevierAddress,applicant );
        return recevierAddress;
    }

    /**
     * Fills only the name and mobile fields that StringUtils.isNull flags, so values already
     * entered are kept; with no applicant the address is left unchanged.
     */
    private void initReAddressByOrder(RecevierAddress recevierAddress,IFApplicant applicant){
        if(applicant==null){
            return ;
        }
        String receiverName=recevierAddress.getReceiverName();
        recevierAddress.setReceiverName(StringUtils.isNull(receiverName)?applicant.getName():receiverName);

        String receiverMobile=recevierAddress.getReceiverMobile();
        recevierAddress.setReceiverMobile(StringUtils.isNull(receiverMobile)?applicant.getMobile():receiverMobile);
    }

    //当前页面是否勾选开发票
    public boolean isCheckedInvoice(){
        if(order==null){
            return false;
        }
        return  order.getNeedInvoice();
    }

    /***
     * 获取线上接口回来的单改详情中的发票信息
     */
    private RecevierAddress getOnlineReAddress(Order order){
        if(order==null){
            return null;
        }
        if(order.getReceiverAddress()==null){
            return null;
        }
        RecevierAddress recevierAddress=order.getReceiverAddress();
        recevierAddress.setReceiverRise(getInvoiceType(plan));
        recevierAddress.setNeedInvoice(isCheckedInvoice());
        if(InvoiceDeliveryManager.judgeFormVoliceAdopt(recevierAddress)) {
            return recevierAddress;
        }else{
            return null;
        }
    }

    /**
     * Falls back to InvoiceType.getDefault() when the plan or its invoice type is missing. For
     * TOUBAOREN the description becomes the applicant's name, or "" when there is no applicant.
     */
    private InvoiceType getInvoiceType(Plan plan){
        if(plan==null||plan.getInvoiceType()==null){
            return InvoiceType.getDefault();
        }else{
            String applicantName = this.applicant == null ? "" : this.applicant.getName();
            InvoiceType invoiceType=plan.getInvoiceType();
            if(invoiceType==InvoiceType.TOUBAOREN){
                invoiceType.setDes(applicantName);
            }
            return invoiceType;
        }
    }

    public boolean isOnlyOneInsured(){
        // True only when the plan's people limit is exactly 1; a missing plan counts as false.
        if(plan!=null&&plan.getLimitPeopleNum()==1){
            return true;
        }else{
            return false;
        }
    }

    public void setReAddress(RecevierAddress reAddress) {
        this.reAddress = reAddress;
    }

    public RecevierAddress getReAddress() {
        return reAddress;
    }

    public InsCom getInsCom() {
        return insCom;
    }

    public void setInsCom(InsCom insCom) {
        this.insCom = insCom;
    }

    // 在线购买只需要一个IO对象，并且plan必须有不能为空
    public IFInsureBusiness(Plan a_Plan) {

        // Passing a null scheme makes the two-argument constructor build the default scheme from
        // the plan.
        this(a_Plan, null);
    }

    private void init() {
        // 默认加载登录用户的投保人信息
        loadDefaultApplicant();
    }

    /**
     * A cached applicant for the current login id takes priority. Otherwise a user with login type
     * "0" becomes the applicant, and any other or empty login type leaves applicant null. Nothing
     * happens when an applicant is already set.
     */
    public void loadDefaultApplicant() {
        User user = SysApplication.getInstance().getCurrentUser();
        if (applicant == null) {
            ApplicantCache applicantCache = new ApplicantCache(SysApplication.getInstance().getApplicationContext(), user.getLoginId());
            if (applicantCache.readable()) {
                setApplicant(new IFApplicant(applicantCache));
            } else {
                String loginType = user.getLoginType();
                if (!XYZUtils.isEmpty(loginType)) {
                    if (loginType.equals("0")) {
                        setApplicant(new IFApplicant(user));
                    }
                }
            }
        }
    }

    @Override
    public IFInsured getSelfIfinsured() {
        IFApplicant ifApplicant = getApplicant();
        if (ifApplicant != null) {
            return new IFInsured(ifApplicant, Relation.getSelfRelation(getRelations()));
        } else {
            return null;
        }
    }

    @Override
    public boolean contairSelfIfinsured() {
        List<IFInsured> insureds = getInsureds();
        if (XYZUtils.isEmpty(insureds)) {
            return false;
        }
        for (IFInsured ifInsured : insureds) {
            if (ifInsured.getRelation() != null && ifInsured.getRelation().isSelf()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setApplicant(IFApplicant pApplicant) {

        boolean canJoinSelf = false;
        List<IFInsured> insureds = getInsureds();
        List<Relation> relations = getRelations();
        // The applicant may be joined as an insured only if the plan's relations include self.
        canJoinSelf = relationshipContainSelfRT(relations);

        // First applicant with an empty list: add them as the self insured, but only if their sex
        // passes the plan's underwriting gender check.
        if (pApplicant != null && insureds.size() == 0) {
            IFInsured self = null;
            if (canJoinSelf) {
                self = new IFInsured(pApplicant, Relation.getSelfRelation(getRelations()));
                if (self.canFillSex(plan.getUnderwGender())) {
                    insureds.add(self);
                }
            }
        } else if (applicant != null && pApplicant != null && insureds.size() > 0) {
            // A changed applicant sex clears an existing spouse relation, which must then be
            // chosen again.
            if (!pApplicant.getSex().equals(applicant.getSex())) {
                // 投保人性别修改了
                processRelationshipToPolicyholderForApplicantChangeGender();
            }
            IFInsured first = insureds.get(0);
            // When the first insured is self, a separate non-self entry matching the new applicant
            // is removed first, so the same person is not listed twice, and then the first entry
            // takes the new applicant's data.
            if (first.isSelf()) { // 如果第一个不是本人的话，就要看下面是否有本人
                removeInsuredWithApplicant(pApplicant); // 第一个如果是本人，那么直接看在被保人列表中是否存在这个人，如果存在将其删除
                first.set(pApplicant); // 同时修改第一个人的值
            } else {
                // Otherwise an insured with the same card type and number is found, turned into
                // self and moved to index 0. This only happens when the plan allows self.
                IFInsured self = findInsured(pApplicant.getCardType(), pApplicant.getCardNo());
                if (self != null) { // 如果允许加入本人，那么就看是否能找到本人，如果找到了，那么就将其放到第一个
                    if (canJoinSelf) {
                        self.set(pApplicant, Relation.getSelfRelation(getRelations()));
                        insureds.remove(self);
                        insureds.add(0, self);
                    }
                }
            }
            // Runs after the updates above, because the applicant's data may have changed an
            // insured's sex.
            clearUnqualifiedInsures();
        }
        // Region is checked before assignment, so an applicant in an area the plan does not cover
        // is stored with province and city cleared.
        dealtRegion(pApplicant, plan);
        applicant = pApplicant;
        // 修改数据时需要像Observer 发出通知
        setChanged();
        notifyObservers();
    }

    // 投保人所在地区不在计划承保地区内时清空
    private void dealtRegion(IFApplicant pApplicant, Plan plan) {
        // Only a province and city that are both present are checked; a province without a city
        // stays qualified. An empty area list means no restriction. Example: the applicant is in
        // province P, city C, and the plan lists P with cities [D]; nothing matches, so both
        // fields are cleared.
        if (pApplicant == null || plan == null) {
            return;
        }
        ArrayList<Province> appRegion = plan.getAppUnderwAreas();
        if (XYZUtils.isEmpty(appRegion)) {
            return;
        }
        boolean qualified = true;
        Province province = pApplicant.getProvince();
        City city = pApplicant.getCity();
        if (province != null) {
            if (city != null) {
                qualified = isSupportCurrenCity(province, city, appRegion);
            }
        }

        if (!qualified) {
            pApplicant.setProvince(null);
            pApplicant.setCity(null);
        }

    }

    private boolean isSupportCurrenCity(Province province, City city, ArrayList<Province> appRegion) {
        // A matching province with no cities returns false immediately. A matching province
        // without the city keeps looping, so a later duplicate entry for the same province can
        // still match. Codes are compared with equals.
        for (Province tmpProvince : appRegion) {
            if (tmpProvince.getCode().equals(province.getCode())) {
                ArrayList<City> cities = tmpProvince.getLeaves();
                if (XYZUtils.isEmpty(cities)) {
                    return false;
                }
                for (City tmpCity : cities) {
                    if (tmpCity.getCode().equals(city.getCode())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void clearUnqualifiedInsures() {
        // Failing insureds are collected first and removed afterwards, because removing from the
        // list during the for-each would throw ConcurrentModificationException.
        List<IFInsured> unqualifiedInsures = new ArrayList<IFInsured>();
        for (IFInsured insured : insureds) {
            if (!insured.canFillSex(plan.getUnderwGender())) {
                unqualifiedInsures.add(insured);
            }
        }
        insureds.removeAll(unqualifiedInsures);
    }

    private IFInsured findInsured(CardType pType, String cardNo) {
        // Matches the card type exactly and the card number case-insensitively, returning the
        // first match; a null card number finds nothing.
        if (getInsureds() != null) {
            if (cardNo != null) {
                for (IFInsured tmpInsured : getInsureds()) {
                    if (pType.equals(tmpInsured.getCardType()) && cardNo.equalsIgnoreCase(tmpInsured.getCardNo())) {
                        return tmpInsured;
                    }
                }
            }
        }
        return null;
    }

    private void removeInsuredWithApplicant(IFApplicant pApplicant) {
        if (getInsureds() == null) {
            return;
        }

        List<IFInsured> insureds = getInsureds();

        // Only the first matching non-self entry is removed; the break right after remove stops
        // the for-each, which would otherwise fail on the modified list.
        for (IFInsured tmpInsured : insureds) {
            if (!tmpInsured.isSelf()) { // 不是本人
                if (tmpInsured.equals(pApplicant)) { // 假设该操作不同时进行的，即不存在多个人
                    insureds.remove(tmpInsured);
                    break;
                }
            }
        }
    }

    @Override
    public ArrayList<FavoriteInsured> getFavoriteInsureds() {
        return favoriteInsureds;
    }

    @Override
    public void setFavoriteInsureds(ArrayList<FavoriteInsured> favoriteInsureds) {
        this.favoriteInsureds = favoriteInsureds;
    }

    public boolean isFavoriteInsuredEmpty() {
        return XYZUtils.isEmpty(favoriteInsureds);
    }

    @Override
    public List<IFInsured> getInsureds() {
        if (insureds == null) {
            insureds = new ArrayList<IFInsured>();
        }
        for (IFInsured tmp : insureds) {
            if (XYZUtils.isEmpty(tmp.getInsuredPictures())) {
                tmp.setInsuredPictures(plan.getInsuredPics());
            }
        }
        return insureds;
    }

    public void processRelationshipToPolicyholderForApplicantChangeGender() {
        // Clears the relation of the first spouse found only. It reads the field directly, so the
        // list must already exist, as it does when setApplicant calls this after getInsureds.
        for (IFInsured insured : insureds) {
            if (insured.getRelation() != null) {
                if (insured.getRelation().isSpouse()) {
                    insured.setRelation(null);
                    break;
                }
            }
        }
    }

    public void setInsureds(List<IFInsured> insureds) {
        this.insureds = insureds;
    }

    @Override
    public void setInsuredmaps(List<HashMap<String, String>> value) {
        if (XYZUtils.isEmpty(value)) {
            this.insureds = new ArrayList<IFInsured>();
            return;
        }
        List<IFInsured> ifInsureds = new ArrayList<IFInsured>();
        for (HashMap<String, String> maps : value) {

            ifInsureds.add(new IFInsured(maps, plan));
        }
        this.insureds = ifInsureds;
    }

    /*
     * 被选择的人是否已在被保人列表中
     */
    @Override
    public boolean isExistInInsuredListWithInsured(IFInsured insured) {
        // Matches with isSamePerson, unlike the hasInsured overloads, which use equals.
        for (IFInsured tmp : getInsureds()) {
            if (tmp.isSamePerson(insured)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断当前计划的被保人关系是否只支持选择本人
     */
    public boolean relationshipOnlyContainSelfRT() {
        // Entries have the form "code:description". More than one entry gives false. A single
        // entry gives true when its description part is "本人"; for example "X:本人" gives true, while
        // "X:本人" together with "Y:配偶" gives false.
        List<String> relationContainVO = plan.getRelationshipToPolicyholders();
        if (relationContainVO.size() > 1) {
            return false;
        }
        String relationMsg = relationContainVO.get(0);
        String[] relationMsdAry = relationMsg.split(":");
        if (relationMsdAry[1].equals("本人")) {
            return true;
        }
        return false;
    }

    public boolean relationshipContainSelfRT(List<Relation> relations) {
        boolean canJoinSelf = false;
        if (relations == null) {
            return false;
        }
        // A null list gives false; the loop stops at the first relation that reports isSelf.
        for (int i = 0; i < relations.size(); i++) {
            if (relations.get(i).isSelf()) {
                canJoinSelf = true;
                break;
            }
        }
        return canJoinSelf;
    }

    /**
     * 判断当前被保人通过投保关系是否可与投保人产生配偶关系，如果已添的被保人与投保人相同类型、证件号，为同一人特殊判断，不删除本人字段
     */
    @Override
    public ArrayList<String> makeRelationshipsWithInsured(IFInsured ifInsured) {
        // Starts from all of the plan's relation descriptions. "本人" is removed when an existing
        // insured's card type or number differs from the applicant's, or when a new insured (null)
        // is added while a self already exists. "配偶" is removed when a spouse exists and the
        // insured being handled is not that spouse. Example: a new insured added to a list holding
        // self and spouse loses both options.
        ArrayList<String> relationDescription = getPlan().parseRelationshipsDesc();
        boolean havaSelf = false, haveSpouse = false;
        for (IFInsured insured : getInsureds()) {
            if (insured.isSpouse()) {
                haveSpouse = true;
            }
            if (insured.isSelf()) {
                havaSelf = true;
            }
        }
        IFApplicant applicant = getApplicant();
        if (ifInsured != null && !cardTypeAndNoIsSame(ifInsured, applicant)) {
            relationDescription.remove("本人");
        } else if (ifInsured == null && havaSelf) {
            relationDescription.remove("本人");
        }

        if (haveSpouse && (ifInsured == null || !ifInsured.isSpouse())) {
            relationDescription.remove("配偶");
        }
        return relationDescription;
    }

    private boolean cardTypeAndNoIsSame(IFInsured ifInsured, IFApplicant applicant) {
        boolean cardTypeAndNoIsSame = false;
        if (ifInsured != null && applicant != null) {
            String insuredCardNo = ifInsured.getCardNo();
            CardType insuredCardType = ifInsured.getCardType();
            String applicantCardNo = applicant.getCardNo();
            CardType applicantCardType = applicant.getCardType();
            // All four values must be non-null. Both are compared with equals, so the card number
            // check is case-sensitive, unlike findInsured. A missing applicant counts as
            // different.
            if (insuredCardNo != null && insuredCardType != null && applicantCardNo != null && applicantCardType != null) {
                if (insuredCardNo.equals(applicantCardNo) && insuredCardType.equals(applicantCardType)) {
                    cardTypeAndNoIsSame = true;
                }
            }
        }
        return cardTypeAndNoIsSame;
    }

    /**
     * @return 试算申请的请求对象
     * @throws Exception
     **/
    public InsuredTrialReq getInsuredTrailRequest() throws Exception {

        InsuredTrialReq ftr = new InsuredTrialReq();
        ftr.setPlanId(plan.getPlanId());
        // Each insured's list index is passed into its trial entry, so the request order follows
        // the insured list order.
        for (int i = 0; i < insureds.size(); i++) {
            ftr.addInsuredTrial(insureds.get(i).getTrialRequest(i));
        }
        ftr.setStartTime(scheme.getBeginDateStringValue());
        ftr.setEndTime(scheme.getEndDateStringValue());
        return ftr;
    }

    public boolean hasReachedMaxCountOfInsureds() {
        return hasReachedMaxCountOfInsureds(getInsureds().size());
    }

    @Override
    public boolean hasReachedMaxCountOfInsureds(int ai_size) {
        // Example: with a maximum of 3 and 3 insureds this returns true, so no further insured may
        // be added.
        return ai_size >= plan.getMaxAcceptPeopleNum();
    }

    public boolean canAddInsured() {
        // The count limit is checked before the self-only rule. Each failure shows a toast with
        // its reason and returns false.
        if (hasReachedMaxCountOfInsureds()) {
            ToastUtil.showToast(SysApplication.getInstance(), "最多只可选择" + plan.getMaxAcceptPeopleNum() + "个被保人");
            return false;
        } else {
            if (relationshipOnlyContainSelfRT()) {
                ToastUtil.showToast(SysApplication.getInstance(), "本产品只支持本人购买");
                return false;
            }
        }
        return true;
    }

    public boolean hasInsured(IFInsured ifInsured) {
        for (IFInsured insured : getInsureds()) {
            // Calls equals on the argument against each listed insured.
            if (ifInsured.equals(insured)) {
                return true;
            }
        }
        return false;
    }

    /*
     * 无论是常用被保人还是通讯录，insuredItem的cardtype和cardNo都不会修改，可以直接判断ifInsured是否存在，相反IFInsured不可以
     */
    @Override
    public boolean hasInsured(InsuredSelectItem item) {
        for (IFInsured insured : getInsureds()) {
            if (insured.equals(item)) {
                return true;
            }
        }
        return false;
    }

    public boolean insuredsContainSpouse() {
        boolean containSpouse = false;
        for (IFInsured insured : getInsureds()) {
            if (insured.isSpouse()) {
                containSpouse = true;
                break;
            }
        }
        return containSpouse;
    }

    public void validateInsuredItems() throws Exception {

        // An empty list fails first. Then each insured runs validateInsured and the age check in
        // turn, and the first failure stops the loop.
        if (XYZUtils.isEmpty(getInsureds())) {
            throw new Exception("请添加被保人信息");
        }
        for (IFInsured insured : getInsureds()) {
            insured.validateInsured(plan);
            // 添加年龄判断
            if (!isValidateAge(insured)) {
                throw new Exception("被保人年龄不在承保范围之内：" + getPlan().getUnderwAge().getDescription());
            }
        }
    }

    /**
     * 验证被保人额外信息
     *
     * @throws Exception
     */
    public void validateInsuredExtra() throws Exception {
        // Car info is required only when the plan supports it; each insured's info must then be
        // non-empty.
        for (IFInsured insured : getInsureds()) {
            if (plan.isSupportCarInfo() && insured.getCarInfo().isEmpty()) {
                throw new Exception("请填写车辆信息");
            }
        }
    }

    public boolean applicantInfoIsFull() {
        // Turns validateApplicant's exception into a boolean.
        try {
            validateApplicant();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public void validateApplicant() throws Exception {
        // 投保人信息为空
        try {
            // Any exception here, including the NullPointerException raised when no applicant is
            // set, is replaced by the single "请填写投保人信息" message.
            applicant.validate(plan);
        } catch (Exception e) {
            throw new Exception("请填写投保人信息");
        }

    }

    private boolean isValidateAge(IFInsured insured) {
        if (insured == null) {
            return false;
        }
        // The age is measured at the scheme's begin date against the plan's trial ages, not
        // against today's date.
        return IFInsured.isValidateAge(insured.getBirthdayDate(), getPlan().getTrialAges(), scheme.getBeginDate());
    }

    public boolean checkSelfRTPInsuredAddress() {
        // Only the first insured is considered, so the list must not be empty. If that insured is
        // not self the result is true. For a self insured, a missing province or city is copied
        // from the applicant, and the result is true only when both codes then match. An applicant
        // without a province and city gives false.
        List<IFInsured> insureds = getInsureds();
        IFInsured insuredPerson = insureds.get(0);
        if (insuredPerson.isSelf()) {
            Province applicantProvince = getApplicant().getProvince();
            City applicantCity = getApplicant().getCity();
            getApplicant().getCounty();
            if (applicantProvince != null && applicantCity != null) {
                if (insuredPerson.getProvince() == null) {
                    // 为本人，没有地区，把投保人地区信息，添加到被保人地区中
                    insuredPerson.setProvince(applicantProvince);
                }
                if (insuredPerson.getCity() == null) {
                    insuredPerson.setCity(applicantCity);
                }
                String applicantProvinceNumber = applicantProvince.getCode();
                String insuredProvinceNumber = insuredPerson.getProvince().getCode();
                String applicantCityNumber = applicantCity.getCode();
                String insuredCityNumber = insuredPerson.getCity().getCode();
                if (applicantProvinceNumber.equals(insuredProvinceNumber) && applicantCityNumber.equals(insuredCityNumber)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * @return 是否支持发票
     */
    public boolean isSupportInvoice() {
        if (plan == null) {
            return false;
        }
        return plan.isInvoiceFlag();
    }

    /**
     * A serializable code-and-address pair; address defaults to "" and code to null.
     */
    public static class ContactInfo implements Serializable{
        public String code;
        public String address = "";

        public ContactInfo() {
            super();
        }

        public ContactInfo(String code, String address) {
            this.address = address;
            this.code = code;
        }
    }

    @Override
    public boolean containsFavoriteInsured(IFInsured insured) {
        // The favorite's card type string is compared with the insured card type's code(), and the
        // card numbers are compared exactly.
        if (XYZUtils.isEmpty(favoriteInsureds)) {
            return false;
        }
        for (FavoriteInsured tmp : favoriteInsureds) {
            String tmpCardType = tmp.getInsured().getCardType();
            String tmpCardNo = tmp.getInsured().getCardNo();
            if (tmpCardType.equals(insured.getCardType().code()) && tmpCardNo.equals(insured.getCardNo())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getSameInsuredId(IFInsured insured) {
        // Uses the same matching as containsFavoriteInsured and returns the id of the first match,
        // or "" when nothing matches or there are no favorites.
        if (XYZUtils.isEmpty(favoriteInsureds)) {
            return "";
        }
        for (FavoriteInsured tmp : favoriteInsureds) {
            String tmpCardType = tmp.getInsured().getCardType();
            String tmpCardNo = tmp.getInsured().getCardNo();
            if (tmpCardType.equals(insured.getCardType().code()) && tmpCardNo.equals(insured.getCardNo())) {
                return tmp.getFavoriteInsuredId();
            }
        }
        return "";
    }

    public void saveApplicantToCache() {
        // Writes the current applicant to the cache for this login id, where loadDefaultApplicant
        // reads it back when a later purchase is created.
        User user = SysApplication.getInstance().getCurrentUser();
        ApplicantCache applicantCache = new ApplicantCache(SysApplication.getInstance().getApplicationContext(), user.getLoginId());
        applicantCache.write(applicant);
    }

    public OrderAddReq getOrderAddRequest() {
        // The login id comes from ILoginService. The need-invoice flag is false when no reAddress
        // is set, and the address is sent as is, possibly null.
        String loginId = GlobalServiceManager.getService(ILoginService.class).getLoginId();
        ArrayList<InsuredReq> insuredList = new ArrayList<>();
        for (IFInsured insured : getInsureds()) {
            insuredList.add(insured.getRequest(plan));
        }
        OrderAddReq req = new OrderAddReq();
        req.setLoginId(loginId);
        req.setPlanId(plan.getPlanId());
        req.setSchemeReq(scheme.getSchemeRequest());
        req.setApplicantReq(applicant.getApplicantRequest());
        req.setInsuredList(insuredList);
        req.setNeedInvoice(reAddress != null && reAddress.isNeedInvoice());
        req.setRecevierAddress(reAddress);
        return req;
    }

    public OrderUpdateReq getOrderUpdateRequest(String orderId) {
        // Built the same way as getOrderAddRequest, plus the id of the order being updated.
        String loginId = GlobalServiceManager.getService(ILoginService.class).getLoginId();
        ArrayList<InsuredReq> insuredList = new ArrayList<>();
        for (IFInsured insured : getInsureds()) {
            insuredList.add(insured.getRequest(plan));
        }
        OrderUpdateReq req = new OrderUpdateReq();
        req.setLoginId(loginId);
        req.setPlanId(plan.getPlanId());
        req.setOrderId(orderId);
        req.setSchemeReq(scheme.getSchemeRequest());
        req.setApplicantReq(applicant.getApplicantRequest());
        req.setInsuredList(insuredList);
        req.setNeedInvoice(reAddress != null && reAddress.isNeedInvoice());
        req.setRecevierAddress(reAddress);
        return req;
    }

    public PlanTrialReq getPlanTrialRequest() throws Exception {
        // Each missing input (plan, trial age, begin date, end date) throws a bare Exception with
        // no message. The gender sent is the first value of the plan's underwriting gender.
        PlanTrialReq req = new PlanTrialReq();
        if (XYZUtils.isEmpty(plan)) {
            throw new Exception();
        }
        req.setPlanId(plan.getPlanId());
        req.setGender(plan.getUnderwGender().getValues().get(0).code());
        if (XYZUtils.isEmpty(scheme.getTrialAge())) {
            throw new Exception();
        } else {
            req.setBirthday(scheme.getTrialAge().getBirthday());
        }
        if (XYZUtils.isEmpty(scheme.getBeginDate())) {
            throw new Exception();
        } else {
            req.setPeriodStart(scheme.getBeginDateStringValue());
        }
        if (XYZUtils.isEmpty(scheme.getEndDate())) {
            throw new Exception();
        } else {
            req.setPeriodEnd(scheme.getEndDateStringValue());
        }
        return req;
    }

    /**
     * 缓存投保人与被保人的信息
     */
    public void cacheByInsuredBusiness() {
        // The SharedPreferences file is named after the applicant's card type code and number; for
        // example type A and number 123 give "A_123". Each insured with a relation is stored under
        // its own "type_no" key with the relation description as value, and commit writes
        // synchronously.
        String applicantCardNo = getApplicant().getCardNo();
        String applicantCardType = getApplicant().getCardType().code();
        String key = applicantCardType + "_" + applicantCardNo;
        SysApplication sysApplication = SysApplication.getInstance();
        SharedPreferences relationSharedPreferences = sysApplication.getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = relationSharedPreferences.edit();
        for (int i = 0; i < getInsureds().size(); i++) {
            IFInsured insured = getInsureds().get(i);
            // 没有关系信息的被保人不缓存
            if (insured.getRelation() == null) {
                continue;
            }
            String insuredCardNo = insured.getCardNo();
            String insuredCardType = insured.getCardType().code();
            String insuredKey = insuredCardType + "_" + insuredCardNo;
            String descritpion = insured.getRelation().getDescription();
            editor.putString(insuredKey, descritpion);
        }
        editor.commit();
    }

    /**
     * 使用投保人的信息从缓存中获取关系信息
     */
    public static Relation getCacheRelation(String personKey, String relationKey) {
        // A missing key yields a Relation with description "", so callers always receive an
        // object, never null.
        SysApplication sysApplication = SysApplication.getInstance();
        SharedPreferences relationSharedPreferences = sysApplication.getSharedPreferences(personKey, Context.MODE_PRIVATE);
        String value = relationSharedPreferences.getString(relationKey, "");
        Relation relation = new Relation();
        relation.setDescription(value);
        return relation;
    }
}

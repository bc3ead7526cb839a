/*
 * Holds one insurance claim report as an observable, serializable model: reporter contact details,
 * claim type and status codes, incident details, and a list of claimants, each pairing a Policy
 * with its chosen claim items and materials. The same selection is kept in two forms that are
 * synced by hand. setClaimsPolicyItems rebuilds claimants from the per-policy ClaimsPolicyItem
 * list and notifies observers, while setItemPolicyAndClaimsItemChecked rebuilds that list from
 * claimants and marks everything checked. Most other methods turn the lists and the code or number
 * strings into display text, and the nested CompencateType enum maps claim-type codes and labels
 * to each other.
 */
package com.prirator.xyz.model.onlineReport;

import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.utils.DataUtil;
import com.prirator.xyz.manager.SysApplication;
import com.prirator.xyz.model.order.Policy;
import com.prirator.xyz.model.user.User;
import com.prirator.xyz.ui.onlineReport.bean.ClaimsPolicyItem;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.util.XYZUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * 理赔模型类
 */
public class ClaimsApply extends Observable implements Serializable {

    private String accProcedure;
    private String loginId;
    private String claimisId;
    /**
     * Read by both isAdvancePayment and getIsAdvancePayment, which return the same value.
     */
    private boolean isAdvancePayment;
    private String reportName;

    private String reportMobile;
    private String reportEmail;
    private String reportTime;
    private String reportMode;
    private String clamisType;
    private String clamisStatus;
    /**
     * One entry per selected policy, in selection order. setClaimsPolicys and setClaimsPolicyItems
     * replace the whole list, and setClaimsNull or an empty setClaimsPolicyItems leaves it null,
     * so readers here check it with XYZUtils.isEmpty first.
     */
    private List<Claimant> claimants = new ArrayList<>();
    private List<ClaimsOperLog> claimsOperLogs = new ArrayList<>();
    /**
     * Per-policy selection of claim items; it and claimants describe the same choice from two
     * sides and are kept in step by setClaimsPolicyItems and setItemPolicyAndClaimsItemChecked.
     */
    private List<ClaimsPolicyItem> claimsPolicyItems = new ArrayList<>();

    private String claimsNo;
    private String claimsAmtInsurer;
    private String claimsAmtXyz;

    private String occurTime;
    private String flightNo;
    private String flightReason;
    private String clamisRefuseTime;
    private String clamisRefuseReason;
    private String endTime;
    private String clamisMiniTypeStr;
    private String clamisMiniType;
    private String claimReasonStr;
    private String claimReason;
    private String plannedFlyTime;
    private String actualFlyTime;
    private String actualPackageTime;
    private String actualArrivalTime;
    private String invoiceAmount;
    private String estimatedLossAmount;
    private String claimAmount;
    private String diagnosis;
    //出险地点
    private String occurAddress;

    public String getOccurAddressForApp() {
        return occurAddressForApp;
    }

    public void setOccurAddressForApp(String occurAddressForApp) {
        this.occurAddressForApp = occurAddressForApp;
    }

    /**
     * Kept separately from occurAddress; nothing in this class copies one into the other.
     */
    private String occurAddressForApp;
    //    国家
    private String commonCountry;
    private String commonProvince;
    private String commonCity;
    private String commonArea;
    private String commonAddressStr;
    private String commonCountryStr;
    private String clamisRemark;

    public String getOccurProcedure() {
        return occurProcedure;
    }

    public void setOccurProcedure(String occurProcedure) {
        this.occurProcedure = occurProcedure;
    }

    /**
     * Derives occurProcedure from clamisType. parseByCode maps the code to a CompencateType and
     * each type picks a string resource. Codes it does not know come back as Other, so a code of
     * "QiTa" and any unlisted code both give R.string.qita.
     */
    public void setOccurProcedure() {
        CompencateType type = CompencateType.parseByCode(clamisType);
        switch (type) {
            case FlightDelay:
                this.occurProcedure = SysApplication.getInstance().getString(R.string.xingchengyanwu);
                break;
            case MEDICAL_EXPENSES:
                this.occurProcedure = SysApplication.getInstance().getString(R.string.yiliaozhichu);
                break;
            case PROPERTY_LOSS:
                this.occurProcedure = SysApplication.getInstance().getString(R.string.caicanshunshi);
                break;
            case Other:
                this.occurProcedure = SysApplication.getInstance().getString(R.string.qita);
                break;
            default:
                this.occurProcedure = SysApplication.getInstance().getString(R.string.qita);
        }
    }

    /**
     * Either set directly or derived from clamisType by the no-argument setOccurProcedure.
     */
    private String occurProcedure;

    /**
     * Two claims are equal only when both carry the same claimisId. When this instance's id is
     * blank per StringUtils.isNull it equals nothing, and objects of other types never match.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof ClaimsApply) {
            if (StringUtils.isNull(claimisId)) {
                return false;
            }
            return claimisId.equals(((ClaimsApply) o).claimisId);
        }
        return false;
    }

    /**
     * Kept consistent with equals: hashes the id when present and otherwise falls back to the
     * identity hash, so claims without an id stay distinct in hash-based collections.
     */
    @Override
    public int hashCode() {
        if (StringUtils.isNull(claimisId)) {
            return super.hashCode();
        }
        return claimisId.hashCode();
    }

    /**
     * 是否为团单理赔
     */
    private boolean groupClamis;

    public boolean isGroupClamis() {
        return groupClamis;
    }

    public void setGroupClamis(boolean groupClamis) {
        this.groupClamis = groupClamis;
    }

    private String updateTime;

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * When the field has been nulled by setClaimsNull or setClaimsPolicyItems(null), a new empty
     * list is returned without being stored, so adding to it does not change this claim; otherwise
     * the live list is returned.
     */
    public List<ClaimsPolicyItem> getClaimsPolicyItems() {
        if (claimsPolicyItems == null) {
            return new ArrayList<>();
        }
        return claimsPolicyItems;
    }

    /**
     * Collects each item's policy id in list order, repeats included, and gives an empty list when
     * there are no items.
     */
    public List<String> getClaimsItemsPolicyIds() {
        List<String> policyIds = new ArrayList<>();
        if (XYZUtils.isEmpty(claimsPolicyItems)) {
            return policyIds;
        }
        for (ClaimsPolicyItem item : claimsPolicyItems) {
            policyIds.add(item.getPolicyId());
        }
        return policyIds;
    }

    public ClaimsApply() {
    }

    /**
     * Prefills the reporter name, mobile and email from the given user, which must not be null.
     */
    public ClaimsApply(User user) {
        setReportName(user.getName());
        setReportMobile(user.getMobile());
        setReportEmail(user.getEmail());
    }

    /**
     * 没有理赔人或材料，或第一个理赔人的材料 transferForm 都不为 0 时返回 true
     *
     * @return
     */
    public boolean isDJXX() {
        if (XYZUtils.isEmpty(claimants)) {
            return true;
        }
        List<ClaimsMaterial> materials = claimants.get(0).getClaimsMaterials();
        if (XYZUtils.isEmpty(materials)) {
            return true;
        }
        // Only the first claimant's materials are checked, and one material with transferForm 0
        // makes the result false; for example transfer forms 1, 2, 0 give false while 1, 2 give
        // true.
        for (ClaimsMaterial material : materials) {
            int transferForm = material.getTransferForm();
            if (transferForm == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * 理赔项目的描述，拼接成字符串
     *
     * @return
     */
    public String getAllclaimsItemsDes() {
        // Gives an empty string when there are no claimants or none of them has items.
        if (XYZUtils.isEmpty(getClaimants())) {
            return "";
        }
        List<ClaimsItem> items = getClaimsItems();
        if (XYZUtils.isEmpty(items)) {
            return "";
        }
        // Each name is appended followed by one "、" separator, and the trailing separator is cut
        // off after the loop.
        StringBuilder stringBuilder = new StringBuilder();
        for (ClaimsItem item : items) {
            String itemName;
            if (item.getEnsureItemName() == null) {
                itemName = "";
            } else {
                itemName = item.getEnsureItemName();
            }
            // ensureItemId 为 -1 的项目不拼接进去
            if ("-1".equals(item.getEnsureItemId())) {
                continue;
            }
            // A name is skipped when it is empty or already appended as a whole entry, which
            // also removes repeats across claimants.
            if (itemName.isEmpty() || ("、" + stringBuilder).contains("、" + itemName + "、")) {
                continue;
            }
            stringBuilder.append(itemName + "、");
        }
        // Drops the final "、" left by the loop. An empty builder would give -1, which is clamped
        // to 0 so the result is "". Example: items named A, B, A with ids 1, 2, 3 build "A、B、" and
        // return "A、B".
        int length = stringBuilder.length() - 1;
        length = length == -1 ? 0 : length;
        return stringBuilder.toString().substring(0, length);
    }

    /**
     * 拿到ClaimsItems
     */
    private List<ClaimsItem> getClaimsItems() {
        // Concatenates every claimant's items in claimant order, keeping repeats;
        // getAllclaimsItemsDes removes them by name.
        List<ClaimsItem> items = new ArrayList<>();
        if (XYZUtils.isEmpty(claimants)) {
            return items;
        }
        for (Claimant claimant : claimants) {
            items.addAll(claimant.getClaimsItems());
        }
        return items;
    }

    /**
     * Adds a new claimant for the policy at the end of the list, creating the list first because
     * setClaimsNull or an empty setClaimsPolicyItems can leave it null. A null policy is ignored,
     * and existing claimants for the same policy are not looked up.
     */
    public void setPolicyToClaims(Policy policy) {
        if (policy == null) {
            return;
        }
        Claimant claimant = new Claimant();
        claimant.setClaimsPolicy(policy);
        if (claimants == null) {
            claimants = new ArrayList<>();
        }
        claimants.add(claimant);
    }

    /**
     * 返回第一个不为空的温馨提示
     */
    public String getWarmNote() {
        if (XYZUtils.isEmpty(claimants)) {
            return "";
        }
        String result = "";
        // Stops at the first claimant whose note is not blank. If every note is blank, the value
        // from the last claimant is returned as is, which may be null or empty.
        for (Claimant claimant : claimants) {
            result = claimant.getWarmNote();
            if (!StringUtils.isNull(result)) {
                break;
            }
        }
        return result;
    }

    /**
     * 设置所有保单
     */
    public void setClaimsPolicys(List<Policy> policys) {
        if (XYZUtils.isEmpty(policys)) {
            return;
        }
        // The new list lives in a local variable that shadows the field, so getClaimantByPolicyId
        // still searches the old claimants during the loop. An existing claimant is therefore
        // kept, with its items and materials, when its policy is selected again. Claimants whose
        // policy is absent from the argument are dropped, and an empty or null argument leaves the
        // list unchanged.
        List<Claimant> claimants = new ArrayList<>();
        for (Policy policy : policys) {
            // A policy with no matching claimant gets a fresh Claimant.
            Claimant claimant = getClaimantByPolicyId(policy.getPolicyId());
            claimant.setClaimsPolicy(policy);
            claimants.add(claimant);
        }
        this.claimants = claimants;
    }

    /**
     * 获取所有 保单信息
     *
     * @return
     */
    public List<Policy> getClaimsPolicys() {
        // One entry per claimant in list order; a claimant created without a policy contributes
        // null.
        List<Policy> policies = new ArrayList<>();
        if (XYZUtils.isEmpty(claimants)) {
            return policies;
        }
        for (Claimant claimant : claimants) {
            policies.add(claimant.getClaimsPolicy());
        }
        return policies;
    }

    /**
     * Observers receive the tag "claimsPolicyItems" before claimants are rebuilt, so during the
     * callback they see the new items but the old claimants. setChanged must come first, since
     * Observable sends nothing unless its changed flag is set.
     */
    public void setClaimsPolicyItems(List<ClaimsPolicyItem> claimsPolicyItems) {
        this.claimsPolicyItems = claimsPolicyItems;
        setChanged();
        notifyObservers("claimsPolicyItems");
        // An empty or null selection clears claimants to null rather than to an empty list.
        if (XYZUtils.isEmpty(claimsPolicyItems)) {
            this.claimants = null;
            return;
        }
        List<Claimant> list = new ArrayList<>();

        // 按保单找到对应的理赔人并设置所选理赔项目
        for (ClaimsPolicyItem item : claimsPolicyItems) {
            // Reuses the claimant already holding this policy and overwrites its items in place.
            // Several items with the same policy id resolve to the same object, so the list can
            // hold it more than once before it is passed through DataUtil.deduplication.
            Claimant claimant = getClaimantByPolicyId(item.getPolicyId());
            claimant.setClaimsItems(item.getClaimsItems());
            list.add(claimant);
        }
        this.claimants = DataUtil.deduplication(list);
    }

    /**
     * Searches the current claimants for one whose policy has the given id. A blank id, no
     * claimants or no match each yield a new Claimant that is not in the list, so callers that
     * want to keep it must add it themselves.
     */
    public Claimant getClaimantByPolicyId(String policyId) {
        if (StringUtils.isNull(policyId)) {
            return new Claimant();
        }
        if (XYZUtils.isEmpty(claimants)) {
            return new Claimant();
        }
        for (Claimant claimant : claimants) {
            // Claimants without a policy are skipped rather than compared.
            if (claimant.getClaimsPolicy() != null && claimant.getClaimsPolicy().getPolicyId().equals(policyId)) {
                return claimant;
            }
        }
        return new Claimant();
    }

    /**
     * Shows the first selected item name, followed by "..." when more than one item is checked in
     * total.
     */
    public String getclaimsItemsDes() {
        if (XYZUtils.isEmpty(claimsPolicyItems)) {
            return "";
        }
        String firstClaimItem = "";

        // 拿到第一个险种名字
        for (ClaimsPolicyItem item : claimsPolicyItems) {
            String itemName = item.getFirstEnsureItemName();
            if (StringUtils.isNull(itemName)) {
                continue;
            }
            // Names of five or more characters are cut to their first five, so a seven-character
            // name keeps five. With getClaimsItemCount of 2 the result then ends in "...". If no
            // item has a name, only the "..." part, or "", remains.
            if (itemName.length() >= 5) {
                itemName = itemName.substring(0, 5);
            }
            firstClaimItem = itemName;
            break;
        }
        StringBuilder otherSb = new StringBuilder();

        if (getClaimsItemCount() > 1) {
            otherSb.append("...");
        }
        return firstClaimItem + otherSb.toString();
    }

    /**
     * One claimant gives its full policy number. Several give the last five characters of the
     * first claimant's number, then "...等", the claimant count and "个保单". Example: number
     * PN000123456 with three claimants gives "23456...等3个保单". getClaimsPolicyIdsDes uses the first
     * five characters instead.
     */
    public String getPolicyNoDes() {
        if (XYZUtils.isEmpty(claimants) || claimants.get(0).getClaimsPolicy() == null) {
            return "";
        }
        String policyNoDes = claimants.get(0).getClaimsPolicy().getPolicyNo();
        if (claimants.size() == 1) {
            return policyNoDes;
        } else {
            policyNoDes = policyNoDes.substring(policyNoDes.length() - 5) + "..." + "等" + claimants.size() + "个保单";
        }
        return policyNoDes;
    }

    /**
     * Like getPolicyNoDes but keeps the whole first number; with two claimants and number PN01 the
     * result is "PN01等2个保单".
     */
    public String getRealAllPolicyNoDes() {
        if (XYZUtils.isEmpty(claimants) || claimants.get(0).getClaimsPolicy() == null) {
            return "";
        }
        String policyNoDes = claimants.get(0).getClaimsPolicy().getPolicyNo();
        if (claimants.size() == 1) {
        } else {
            policyNoDes = policyNoDes + "等" + claimants.size() + "个保单";
        }
        return policyNoDes;
    }

    /**
     * 已选择的险种数量
     *
     * @return
     */
    public int getClaimsItemCount() {
        // Sums getCheckedCount over every policy item, so the total spans all policies; for
        // example 2 checked under one policy and 1 under another give 3.
        if (XYZUtils.isEmpty(claimsPolicyItems)) {
            return 0;
        }
        int checkedCount = 0;
        for (ClaimsPolicyItem claimsPolicyItem : claimsPolicyItems) {
            checkedCount += claimsPolicyItem.getCheckedCount();
        }
        return checkedCount;
    }

    /**
     * Resets the selection together with the detail fields cleared by setAnLianNull. Unlike
     * setClaimsPolicyItems, it does not notify observers.
     */
    public void setClaimsNull() {
        claimants = null;
        claimsPolicyItems = null;
        setAnLianNull();
    }

    /**
     * Clears only the sub-type, reason, flight times, amounts and diagnosis; report contact,
     * occurrence time, address and status are kept.
     */
    public void setAnLianNull() {
        clamisMiniType = null;
        clamisMiniTypeStr = null;
        claimReason = null;
        claimReasonStr = null;
        plannedFlyTime = null;
        actualFlyTime = null;
        actualPackageTime = null;
        actualArrivalTime = null;
        invoiceAmount = null;
        estimatedLossAmount = null;
        claimAmount = null;
        diagnosis = null;
    }

    public String getClaimsNo() {
        return claimsNo;
    }

    public void setClaimsNo(String claimsNo) {
        this.claimsNo = claimsNo;
    }

    public String getClaimsAmtInsurer() {
        return claimsAmtInsurer;
    }

    public void setClaimsAmtInsurer(String claimsAmtInsurer) {
        this.claimsAmtInsurer = claimsAmtInsurer;
    }

    public String getClaimsAmtXyz() {
        return claimsAmtXyz;
    }

    public void setClaimsAmtXyz(String claimsAmtXyz) {
        this.claimsAmtXyz = claimsAmtXyz;
    }

    public List<ClaimsOperLog> getClaimsOperLogs() {
        return claimsOperLogs;
    }

    public void setClaimsOperLogs(List<ClaimsOperLog> claimsOperLogs) {
        this.claimsOperLogs = claimsOperLogs;
    }

    public String getOccurTime() {
        return occurTime;
    }

    public void setOccurTime(String occurTime) {
        this.occurTime = occurTime;
    }

    public String getAccProcedure() {
        return accProcedure;
    }

    public void setAccProcedure(String accProcedure) {
        this.accProcedure = accProcedure;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getFlightReason() {
        return flightReason;
    }

    public void setFlightReason(String flightReason) {
        this.flightReason = flightReason;
    }

    public String getClamisRefuseTime() {
        return clamisRefuseTime;
    }

    public void setClamisRefuseTime(String clamisRefuseTime) {
        this.clamisRefuseTime = clamisRefuseTime;
    }

    public String getClamisRefuseReason() {
        return clamisRefuseReason;
    }

    public void setClamisRefuseReason(String clamisRefuseReason) {
        this.clamisRefuseReason = clamisRefuseReason;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getClamisMiniTypeStr() {
        return clamisMiniTypeStr;
    }

    public void setClamisMiniTypeStr(String clamisMiniTypeStr) {
        this.clamisMiniTypeStr = clamisMiniTypeStr;
    }

    public String getClamisMiniType() {
        return clamisMiniType;
    }

    public void setClamisMiniType(String clamisMiniType) {
        this.clamisMiniType = clamisMiniType;
    }

    public String getClaimReasonStr() {
        return claimReasonStr;
    }

    public void setClaimReasonStr(String claimReasonStr) {
        this.claimReasonStr = claimReasonStr;
    }

    public String getClaimReason() {
        return claimReason;
    }

    public void setClaimReason(String claimReason) {
        this.claimReason = claimReason;
    }

    public String getPlannedFlyTime() {
        return plannedFlyTime;
    }

    public void setPlannedFlyTime(String plannedFlyTime) {
        this.plannedFlyTime = plannedFlyTime;
    }

    public String getActualFlyTime() {
        return actualFlyTime;
    }

    public void setActualFlyTime(String actualFlyTime) {
        this.actualFlyTime = actualFlyTime;
    }

    public String getActualPackageTime() {
        return actualPackageTime;
    }

    public void setActualPackageTime(String actualPackageTime) {
        this.actualPackageTime = actualPackageTime;
    }

    public String getActualArrivalTime() {
        return actualArrivalTime;
    }

    public void setActualArrivalTime(String actualArrivalTime) {
        this.actualArrivalTime = actualArrivalTime;
    }

    public String getInvoiceAmount() {
        return invoiceAmount;
    }

    public void setInvoiceAmount(String invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public String getEstimatedLossAmount() {
        return estimatedLossAmount;
    }

    public void setEstimatedLossAmount(String estimatedLossAmount) {
        this.estimatedLossAmount = estimatedLossAmount;
    }

    public String getClaimAmount() {
        return claimAmount;
    }

    public void setClaimAmount(String claimAmount) {
        this.claimAmount = claimAmount;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public String getOccurAddress() {
        return occurAddress;
    }

    public void setOccurAddress(String occurAddress) {
        this.occurAddress = occurAddress;
    }

    public String getCommonCountry() {
        return commonCountry;
    }

    public void setCommonCountry(String commonCountry) {
        this.commonCountry = commonCountry;
    }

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

    public String getCommonArea() {
        return commonArea;
    }

    public void setCommonArea(String commonArea) {
        this.commonArea = commonArea;
    }

    public String getCommonAddressStr() {
        return commonAddressStr;
    }

    public void setCommonAddressStr(String commonAddressStr) {
        this.commonAddressStr = commonAddressStr;
    }

    public String getCommonCountryStr() {
        return commonCountryStr;
    }

    public void setCommonCountryStr(String commonCountryStr) {
        this.commonCountryStr = commonCountryStr;
    }

    public String getClamisRemark() {
        return clamisRemark;
    }

    public void setClamisRemark(String clamisRemark) {
        this.clamisRemark = clamisRemark;
    }

    private String claimsProcess;
    private String claimsProcessRemind;

    public boolean isAdvancePayment() {
        return isAdvancePayment;
    }

    public String getClaimsProcess() {
        return claimsProcess;
    }

    public void setClaimsProcess(String claimsProcess) {
        this.claimsProcess = claimsProcess;
    }

    public String getClaimsProcessRemind() {
        return claimsProcessRemind;
    }

    public void setClaimsProcessRemind(String claimsProcessRemind) {
        this.claimsProcessRemind = claimsProcessRemind;
    }

    public String getClaimisId() {
        return claimisId;
    }

    public void setClaimisId(String claimisId) {
        this.claimisId = claimisId;
    }

    public boolean getIsAdvancePayment() {
        return isAdvancePayment;
    }

    public void setIsAdvancePayment(boolean advancePayment) {
        isAdvancePayment = advancePayment;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public String getReportMobile() {
        return reportMobile;
    }

    public void setReportMobile(String reportMobile) {
        this.reportMobile = reportMobile;
    }

    public String getReportEmail() {
        return reportEmail;
    }

    public void setReportEmail(String reportEmail) {
        this.reportEmail = reportEmail;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public String getReportMode() {
        return reportMode;
    }

    public void setReportMode(String reportMode) {
        this.reportMode = reportMode;
    }

    public String getClamisType() {
        return clamisType;
    }

    /**
     * Maps the four CompencateType codes to the same labels the enum carries. A blank code gives
     * "", and any other code is returned unchanged.
     */
    public String getClamisTypeDes() {
        if (StringUtils.isNull(clamisType)) {
            return "";
        }
        if (clamisType.equals("XingChengZuAi")) {
            return "行程延误/取消/变更";
        } else if (clamisType.equals("YiLiaoZhiChu")) {
            return "医疗支出";
        } else if (clamisType.equals("CaiChanSunShi")) {
            return "财产损失";
        } else if (clamisType.equals("QiTa")) {
            return "其他";
        }

        return clamisType;
    }

    public void setClamisType(String clamisType) {
        this.clamisType = clamisType;
    }

    public String getClamisStatus() {
        return clamisStatus;
    }

    public void setClamisStatus(String clamisStatus) {
        this.clamisStatus = clamisStatus;
    }

    public List<Claimant> getClaimants() {
        return claimants;
    }

    /**
     * 如果多个被保人显示xxx等x个被保人，一个被保人直接显示姓名
     */
    public String getClaimantsNameDesIfMultiple() {
        // With one claimant gives that name; with more gives the first name followed by "等", the
        // count and "个被保险人", so names A, B, C give "A等3个被保险人".
        if (XYZUtils.isEmpty(claimants)) {
            return "";
        }
        String result = "";
        if (claimants.size() == 1) {
            result = claimants.get(0).getName();
        } else {
            result = claimants.get(0).getName() + "等" + claimants.size() + "个被保险人";
        }
        return result;
    }

    /**
     * The blank check comes first because parseByCode calls equals on its argument; only the
     * XingChengZuAi code yields true.
     */
    public boolean isSupprotFlightNo() {
        if (StringUtils.isNull(clamisType)) {
            return false;
        }
        return CompencateType.parseByCode(clamisType) == CompencateType.FlightDelay;
    }

    /**
     * 一个保单直接显示保单号，多个保单显示第一个保单号前五位及保单数量
     */
    public String getClaimsPolicyIdsDes() {
        // Built from policy numbers. One claimant gives the full number; more give the first five
        // characters, or the whole number when shorter, plus "...等N个保单". Example: AB12 with two
        // claimants gives "AB12...等2个保单". A missing first policy gives "".
        if (XYZUtils.isEmpty(claimants)) {
            return "";
        }
        if (claimants.size() == 1) {
            if (claimants.get(0).getClaimsPolicy() == null) {
                return "";
            }
            return claimants.get(0).getClaimsPolicy().getPolicyNo();
        }
        Policy policy = claimants.get(0).getClaimsPolicy();
        if (policy == null) {
            return "";
        }
        String policyNo = policy.getPolicyNo();
        String result = "";
        if (policyNo.length() < 5) {
            result = policy.getPolicyNo() + "...等" + claimants.size() + "个保单";
        } else {
            result = policy.getPolicyNo().substring(0, 5) + "...等" + claimants.size() + "个保单";
        }
        return result;
    }

    /**
     * Rebuilds claimsPolicyItems from claimants, the reverse of setClaimsPolicyItems. It marks
     * each policy and each of its items as checked so they can be shown as already selected. No
     * observers are notified.
     */
    public void setItemPolicyAndClaimsItemChecked() {
        if (XYZUtils.isEmpty(claimants)) {
            return;
        }
        // Clears the existing list in place, creating one if it is null. Any caller holding it
        // from getClaimsPolicyItems sees the change.
        if (claimsPolicyItems == null) {
            claimsPolicyItems = new ArrayList<>();
        }
        claimsPolicyItems.clear();
        for (Claimant claimant : claimants) {
            ClaimsPolicyItem claimsPolicyItem = new ClaimsPolicyItem();
            if (claimant.getClaimsPolicy() != null) {
                Policy policy = claimant.getClaimsPolicy();
                policy.setIsChecked(true);
                claimsPolicyItem.setPolicyId(policy.getPolicyId());
                claimsPolicyItem.setPolicyNo(policy.getPolicyNo());
            }
            List<ClaimsItem> claimsItems = claimant.getClaimsItems();
            // A claimant without items adds no entry, but its policy has already been marked
            // checked above.
            if (XYZUtils.isEmpty(claimsItems)) {
                continue;
            }
            claimsPolicyItem.setClaimsItems(claimsItems);
            claimsPolicyItems.add(claimsPolicyItem);
            for (ClaimsItem item : claimsItems) {
                item.setIsChecked(true);
            }
        }
    }

    /**
     * 拿到状态描述
     *
     * @return
     */
    public String getClamisDesByStatus() {
        // Parses clamisStatus as an integer. Any failure, including a null status, leaves 0, so
        // such a status is labelled 待审核申请. Values outside 0 to 12 give an empty string.
        String result = "";
        int status = 0;
        try {
            status = Integer.valueOf(clamisStatus);
        } catch (Exception e) {

        }
        switch (status) {
            case 0:
                result = "待审核申请";
                break;
            case 1:
                result = "待提交材料";
                break;
            case 2:
                result = "待审核材料";
                break;
            case 3:
                result = "待审核赔付";
                break;
            case 4:
                result = "待赔付";
                break;
            case 5:
                result = "待保险公司审核";
                break;
            case 6:
                result = "赔付返回修改";
                break;
            case 7:
                result = "理赔成功";
                break;
            case 8:
                result = "理赔失败";
                break;
            case 9:
                result = "已中止";
                break;
            case 10:
                result = "已确认收款";
                break;
            case 11:
                result = "已结案";
                break;
            case 12:
                result = "已撤销";
                break;
        }
        return result;
    }

    /**
     * 是否可以修改资料
     */
    public boolean isModifyMaterial() {
        // Integer.valueOf throws NumberFormatException for null as well as for non-numeric text,
        // so both take the catch path; for example "2" gives true and "3" gives false.
        int status = 0;
        try {
            status = Integer.valueOf(clamisStatus);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // 状态解析失败时视为可修改
            return true;
        }
        // 状态 2 及以下可修改
        return status <= 2;
    }

    /**
     * Reads the argument, not the claimsProcess field. Input that StringUtils.isNumber rejects
     * gives "", and numbers outside 1 to 5 also give "".
     */
    public String getClaimsProcessDes(String claimsProcess) {
        String claimsProcessDes = "";
        if (!StringUtils.isNumber(claimsProcess)) {
            return claimsProcessDes;
        }
        switch (Integer.valueOf(claimsProcess)) {
            case 1:
                claimsProcessDes = "申请理赔";
                break;
            case 2:
                claimsProcessDes = "提交材料";
                break;
            case 3:
                claimsProcessDes = "协助理赔";
                break;
            case 4:
                claimsProcessDes = "等待打款";
                break;
            case 5:
                claimsProcessDes = "理赔结束";
                break;
        }
        return claimsProcessDes;
    }

    /**
     * Returns true as soon as any material of any claimant has audit status 3; claimants without
     * materials are skipped.
     */
    public boolean hasUserUpdateImg() {
        if (XYZUtils.isEmpty(claimants)) {
            return false;
        }
        for (Claimant claimant : claimants) {
            List<ClaimsMaterial> materials = claimant.getClaimsMaterials();
            if (XYZUtils.isEmpty(materials)) {
                continue;
            }
            for (ClaimsMaterial material : materials) {
                if (material.getAuditStatus() == 3) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Each constant pairs a display label with the code string kept in clamisType.
     */
    public enum CompencateType implements Serializable {
        FlightDelay("行程延误/取消/变更", "XingChengZuAi"),
        MEDICAL_EXPENSES("医疗支出", "YiLiaoZhiChu"),
        Other("其他", "QiTa"),
        PROPERTY_LOSS("财产损失", "CaiChanSunShi");

        CompencateType(String des, String code) {
            this.description = des;
            this.code = code;
        }

        public String description;
        public String code;

        /**
         * Returns the labels in the order delay, medical, property, other, which differs from
         * declaration order, so array positions do not match ordinal().
         */
        public static String[] getAllCompencateTypeDes() {
            String[] des = {FlightDelay.description, MEDICAL_EXPENSES.description, PROPERTY_LOSS.description, Other.description};
            return des;
        }

        /**
         * Matches by substring of the label, so any text containing 行程延误 maps to FlightDelay. Text
         * matching none of the three, including 其他, falls back to Other. The argument must not be
         * null.
         */
        public static CompencateType parse(String claims) {
            if (claims.contains("行程延误")) {
                return FlightDelay;
            } else if (claims.contains("医疗支出")) {
                return MEDICAL_EXPENSES;
            } else if (claims.contains("财产损失")) {
                return PROPERTY_LOSS;
            }
            return Other;
        }

        /**
         * Exact, case-sensitive match on the code. Unknown codes map to Other and never to null,
         * and the argument must not be null.
         */
        public static CompencateType parseByCode(String code) {
            if (code.equals("XingChengZuAi")) {
                return FlightDelay;
            } else if (code.equals("YiLiaoZhiChu")) {
                return MEDICAL_EXPENSES;
            } else if (code.equals("CaiChanSunShi")) {
                return PROPERTY_LOSS;
            }
            return Other;
        }
    }


}

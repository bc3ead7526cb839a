/*
 * Builds the POST form that submits a claim's materials and payout bank account. Each online
 * material and each of its attachments becomes a set of indexed keys such as
 * claimsMaterials[i].materialId. Callers fill the fields through the setters. buildRequestParams
 * then reads claimsMaterials and claimsBank, which must both be non-null by then, and adds the
 * current login ID from SYSUserManagerImp. When the first material is marked offline, it also
 * sends the delivery fields set through setSubmissionAddress, setDeliveryNo and setDeliveryTime.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.manager.SYSUserManagerImp;
import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.model.onlineReport.ClaimsBank;
import com.prirator.xyz.model.onlineReport.ClaimsMaterial;
import com.prirator.xyz.network.configuration.Api;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.util.XYZUtils;

import java.util.Arrays;
import java.util.List;

@BaseAnnotation.isPostRequest
public class ClaimsmaterialSubmitReq extends Request{
    private String claimisId;//赔案id
    private List<ClaimsMaterial> claimsMaterials;
    private ClaimsBank claimsBank;
    private boolean saveFlag;

    private String submissionAddress; //提交地址
    private String deliveryNo; //快递单号
    private String deliveryTime;  //快递送达时间

    public void setDeliveryNo(String deliveryNo) {
        this.deliveryNo = deliveryNo;
    }

    public void setSubmissionAddress(String submissionAddress) {
        this.submissionAddress = submissionAddress;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getClaimisId() {
        return claimisId;
    }

    public void setClaimisId(String claimisId) {
        this.claimisId = claimisId;
    }

    public List<ClaimsMaterial> getClaimsMaterials() {
        return claimsMaterials;
    }

    public void setClaimsMaterials(List<ClaimsMaterial> claimsMaterials) {
        this.claimsMaterials = claimsMaterials;
    }

    public ClaimsBank getClaimsBank() {
        return claimsBank;
    }

    public void setClaimsBank(ClaimsBank claimsBank) {
        this.claimsBank = claimsBank;
    }

    @Override
    protected void buildRequestParams(Params params) {

        params.put("claimisId",claimisId);
        params.put("saveFlag",saveFlag);

        params.put("loginId", SYSUserManagerImp.getUserLoginId());

        //具体数据
        for (int i = 0; i < claimsMaterials.size(); i++) {
            if (claimsMaterials.get(i).isOfflineSubmit())
                continue;

            params.put(getKey(i,"materialId"),claimsMaterials.get(i).getMaterialId());
            params.put(getKey(i,"materialKind"),claimsMaterials.get(i).getMaterialKind());
            params.put(getKey(i,"auditStatus"),claimsMaterials.get(i).getAuditStatus());
            params.put(getKey(i,"deliveryAddress"),claimsMaterials.get(i).getDeliveryAddress());
            params.put(getKey(i,"warmNote"),claimsMaterials.get(i).getWarmNote());
            params.put(getKey(i,"materialDisplayName"),claimsMaterials.get(i).getMaterialDisplayName());

            List<ClaimsMaterial.ClaimsAttach> claimsAttachs = claimsMaterials.get(i).getClaimsAttachs();
            // 跳过的附件数，用于保持提交下标连续
            int outIndex = 0 ;
            for (int j = 0; j <  claimsAttachs.size(); j++) {
                ClaimsMaterial.ClaimsAttach claimsAttach = claimsAttachs.get(j);
                // An attachment is dropped when StringUtils.isNull reports its attUrl as null or
                // its type is "37" or "38". The check reads getAttUrl, while the URL sent below
                // comes from getRealAttUrl.
                if(StringUtils.isNull(claimsAttach.getAttUrl())||
                        Arrays.asList("37","38").contains(claimsAttach.getAttType())){
                    outIndex++;
                    continue;
                }
                // j-outIndex packs the kept attachments together: for types X, "37", Y, X goes to
                // [0], "37" raises outIndex to 1, and Y goes to [2-1] = [1].
                params.put(getKey(i,"claimsAttachs")+"["+(j-outIndex)+"]"+".attType",claimsAttach.getAttType());
                params.put(getKey(i,"claimsAttachs")+"["+(j-outIndex)+"]"+".attUrl",claimsAttach.getRealAttUrl());
                params.put(getKey(i,"claimsAttachs")+"["+(j-outIndex)+"]"+".attPath",claimsAttach.getAttPath());
                // Every kept attachment also gets the same fixed fileAttachInfo string.
                params.put(getKey(i,"claimsAttachs")+"["+(j-outIndex)+"]"+".fileAttachInfo","不为空");

            }

        }

        //线下提交
        if(!XYZUtils.isEmpty(claimsMaterials) && claimsMaterials.get(0).isOfflineSubmit()){
            params.put("transferForm","1");
            params.put("submissionAddress",submissionAddress);
            params.put("submissionMode",claimsMaterials.get(0).getSubmissionMode());
            params.put("deliveryNo",deliveryNo);
            params.put("deliveryTime",deliveryTime);
        }
        //赔付账户
        params.put("claimsBank.bankType",claimsBank.getBankType());

        params.put("claimsBank.accountName",claimsBank.getAccountName());
        params.put("claimsBank.bankAccount",claimsBank.getBankAccount());
        params.put("claimsBank.bankName",claimsBank.getBankName());

    }

    @Override
    public String getApi() {
        return Api.API_REVISIONCLAIMS_CLAIMSMATERIAL_SUBMIT;
    }

    /**
     * Example: getKey(2, "materialId") returns "claimsMaterials[2].materialId".
     */
    private String getKey(int i,String name){

        return "claimsMaterials["+i+"]."+name;
    }

    public boolean isSaveFlag() {
        return saveFlag;
    }

    public void setSaveFlag(boolean saveFlag) {
        this.saveFlag = saveFlag;
    }
}

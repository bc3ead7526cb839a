/*
 * Response of the claim material lookup with the bank account check, holding the bank record, the
 * material list and a refusal reason. The material list is stored as the result of
 * CampensateManager.parseClaimsMaterials, not as given. getRecipientAddress copies the mailing
 * details of the first material marked for offline submission into a RecipientAddress.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.model.onlineReport.ClaimsBank;
import com.prirator.xyz.model.onlineReport.ClaimsMaterial;
import com.prirator.xyz.ui.onlineReport.manager.CampensateManager;
import com.prirator.xyz.baselibrary.utils.StringUtils;

import java.util.List;

/**
 * 补偿申请-补偿应收提交材料查询与银行账户校验
 */
public class ClaimsmaterialSearchResp extends Response {
    private ClaimsBank claimsBank;
    private List<ClaimsMaterial> claimsMaterials;
    private String refuseReson;

    public ClaimsBank getClaimsBank() {
        return claimsBank;
    }

    public void setClaimsBank(ClaimsBank claimsBank) {
        this.claimsBank = claimsBank;
    }

    public List<ClaimsMaterial> getClaimsMaterials() {
        return claimsMaterials;
    }

    public void setClaimsMaterials(List<ClaimsMaterial> claimsMaterials) {
        this.claimsMaterials = CampensateManager.parseClaimsMaterials(claimsMaterials);
    }

    public String getRefuseReson() {
        return refuseReson;
    }

    public void setRefuseReson(String refuseReson) {
        this.refuseReson = refuseReson;
    }

    @Override
    public boolean validate() {
        // Passes when either the materials or the bank record is present, so either one can still
        // be null after validation.
        return claimsMaterials != null || claimsBank != null;
    }

    public RecipientAddress getRecipientAddress() {
        // Checks the material list itself because validate() can pass with only claimsBank. Only
        // the first offline material is copied and later ones are ignored; null means no material
        // is marked offline.
        if (!validate() || claimsMaterials == null) return null;
        for (ClaimsMaterial claimsMaterial : claimsMaterials) {
            if (claimsMaterial.isOfflineSubmit()) {
                RecipientAddress recipientAddress = new RecipientAddress();
                recipientAddress.deliveryAddress = claimsMaterial.getDeliveryAddress();
                recipientAddress.submissionAddress = claimsMaterial.getSubmissionAddress();
                recipientAddress.recipientMobile = claimsMaterial.getRecipientMobile();
                recipientAddress.recipientName = claimsMaterial.getRecipientName();
                recipientAddress.submissionMode = claimsMaterial.getSubmissionMode();
                return recipientAddress;
            }
        }
        return null;
    }

    public static class RecipientAddress {
        public boolean isDJXX;
        /**
         * Text fields start empty and submissionMode starts at -1; getRecipientAddress never fills
         * isDJXX or deliveryNo.
         */
        public String recipientName = "";
        public String recipientMobile = "";
        public String deliveryAddress = "";
        public String submissionAddress = "";
        public int submissionMode = -1;
        public String deliveryNo = "";

        public boolean isNull() {
            // Only the four name, mobile and address strings are checked; isDJXX, submissionMode
            // and deliveryNo do not affect the result.
            if (StringUtils.isNull(recipientName) && StringUtils.isNull(recipientMobile) && StringUtils.isNull(submissionAddress) && StringUtils.isNull(deliveryAddress)) {
                return true;
            }
            return false;
        }
    }
}

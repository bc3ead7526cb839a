/*
 * Builds params for the repeat-claim check, copied from a ClaimsApply at construction. Each chosen
 * policy becomes a claimsCheckDTOList[i] entry with policy number, insured name, card number, the
 * shared claim type and occurrence time, and the ensure-item ids of that policy's checked claim
 * items.
 */
package com.prirator.xyz.model.network.request;

import android.text.TextUtils;

import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.model.onlineReport.ClaimsApply;
import com.prirator.xyz.model.onlineReport.ClaimsItem;
import com.prirator.xyz.model.order.Policy;
import com.prirator.xyz.network.configuration.Api;
import com.prirator.xyz.ui.general.newBase.BaseAnnotation;
import com.prirator.xyz.ui.onlineReport.bean.ClaimsPolicyItem;
import com.prirator.xyz.util.XYZUtils;

import java.util.List;

@BaseAnnotation.isPostRequest
public class ClaimsApplyCheckRepeatReq extends Request {

    private String clamisType; //索赔类型
    private String occurTime;   // 出险时间
    private List<Policy> choosePolicys;
    private List<ClaimsPolicyItem> claimsPolicyItems;
    private String claimisId;

    public ClaimsApplyCheckRepeatReq(ClaimsApply ca) {
        this.clamisType = ca.getClamisType();
        this.occurTime = ca.getOccurTime();
        this.choosePolicys = ca.getClaimsPolicys();
        this.claimsPolicyItems = ca.getClaimsPolicyItems();
        this.claimisId = ca.getClaimisId();
    }

    @Override
    protected void buildRequestParams(Params params) {
        // With no chosen policies, nothing at all is written, not even claimisId.
        if (XYZUtils.isEmpty(choosePolicys)) {
            return;
        }

        // TextUtils.isEmpty is true for both null and "", so claimisId is sent only when it has
        // content.
        if (!TextUtils.isEmpty(claimisId)) {
            params.put("claimisId", claimisId);
        }
        for (int i = 0; i < choosePolicys.size(); i++) {
            String policyPrefix = "claimsCheckDTOList[" + i + "].";
            params.put(policyPrefix + "policyNo", choosePolicys.get(i).getPolicyNo());
            params.put(policyPrefix + "insuredName", choosePolicys.get(i).getInsuredName());
            params.put(policyPrefix + "insuredCardNo", choosePolicys.get(i).getCardNo());
            params.put(policyPrefix + "clamisType", clamisType);
            params.put(policyPrefix + "occurTime", occurTime);
            // Item lists are matched to policies by index, so claimsPolicyItems needs an entry at
            // every index of choosePolicys.
            List<ClaimsItem> claimItems = claimsPolicyItems.get(i).getClaimsItems();
            if (XYZUtils.isEmpty(claimItems)) continue;
            int ignoreIndex = 0;
            for (int j = 0; j < claimItems.size(); j++) {
                if (!claimItems.get(j).isChecked()) {
                    ignoreIndex++;
                    continue;
                }
                // Unchecked items are skipped and the index closes up. Checked flags true, false,
                // true give ensureItemIds[0] from item 0 and ensureItemIds[1] from item 2.
                params.put(policyPrefix + "ensureItemIds[" + (j - ignoreIndex) + "]", claimItems.get(j).getEnsureItemId());
            }
        }
    }

    @Override
    public String getApi() {
        return Api.API_REVISIONCLAIMS_CLAIMSAPPLY_CHECK;
    }
}

/*
 * Holds one policy's number, id and claim items, and summarizes the items a user has checked: the
 * name of the first one and how many there are. Both summaries count an item only when it is
 * checked and StringUtils.isNull does not flag its ensure item name.
 */
package com.prirator.xyz.ui.onlineReport.bean;

import com.prirator.xyz.model.onlineReport.ClaimsItem;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.util.XYZUtils;

import java.io.Serializable;
import java.util.List;

public class ClaimsPolicyItem implements Serializable{

    private String policyNo;
    private String policyId;
    private List<ClaimsItem> claimsItems;

    public String getPolicyNo() {
        return policyNo;
    }

    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
    }

    public String getPolicyId() {
        return policyId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public List<ClaimsItem> getClaimsItems() {
        return claimsItems;
    }

    public void setClaimsItems(List<ClaimsItem> claimsItems) {
        this.claimsItems = claimsItems;
    }

    /**
     * Returns an empty string, not null, when XYZUtils.isEmpty reports no items or none qualifies;
     * list order decides which name wins.
     */
    public String getFirstEnsureItemName(){
        if (XYZUtils.isEmpty(claimsItems)) {
            return "";
        }
        for (ClaimsItem claimsItem : claimsItems) {
            if (claimsItem.isChecked() && !StringUtils.isNull(claimsItem.getEnsureItemName())) {
                return claimsItem.getEnsureItemName();
            }
        }
        return "";
    }

    /**
     * Uses the same test as getFirstEnsureItemName, so 0 here goes with an empty name there; three
     * checked items, one with a name StringUtils.isNull flags, give 2.
     */
    public int getCheckedCount(){
        if (XYZUtils.isEmpty(claimsItems)) {
            return 0;
        }
        int count = 0;
        for (ClaimsItem claimsItem : claimsItems) {
            if (claimsItem.isChecked() && !StringUtils.isNull(claimsItem.getEnsureItemName())) {
                count++;
            }
        }
        return count;
    }

}

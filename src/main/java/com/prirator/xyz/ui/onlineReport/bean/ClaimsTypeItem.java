/*
 * Groups a loss-type key and value with the policy items filed under it; each setter returns this,
 * so a caller can chain setParKey, setParValue and setClaimsPolicyItems in one expression.
 */
package com.prirator.xyz.ui.onlineReport.bean;

import java.util.List;

/**
 * lossType 类型对象
 * 案件及账户信息Item
 */
public class ClaimsTypeItem {
    private String parKey;
    private String parValue;

    private List<ClaimsPolicyItem> claimsPolicyItems;

    public String getParKey() {
        return parKey;
    }

    public ClaimsTypeItem setParKey(String parKey) {
        this.parKey = parKey;
        return this;
    }

    public String getParValue() {
        return parValue;
    }

    public ClaimsTypeItem setParValue(String parValue) {
        this.parValue = parValue;
        return this;
    }

    public List<ClaimsPolicyItem> getClaimsPolicyItems() {
        return claimsPolicyItems;
    }

    /**
     * Keeps the given list reference itself, so later changes to that list show through
     * getClaimsPolicyItems.
     */
    public ClaimsTypeItem setClaimsPolicyItems(List<ClaimsPolicyItem> claimsPolicyItems) {
        this.claimsPolicyItems = claimsPolicyItems;
        return this;
    }
}

/*
 * Holds the user's own claims summary: a state string, three counters and the list of ClaimsApply
 * items. ClaimsApply is the item type that CampensateCaseDetailAdapter binds. Nothing here ties
 * the counters to the list, so claimmingTotal can differ from the list size.
 */
package com.prirator.xyz.ui.main.bean;

import com.prirator.xyz.model.onlineReport.ClaimsApply;

import java.util.List;

public class MyClaimming {

    private String myClaimmingState;

    /**
     * This and the other counters are primitive ints, so they read 0 when the response leaves them
     * unset.
     */
    private int claimmingTotal;

    private int claimSuccesssTotal;

    private int claimFailTotal;

    private List<ClaimsApply> claimmingList;

    public String getMyClaimmingState() {
        return myClaimmingState;
    }

    public void setMyClaimmingState(String myClaimmingState) {
        this.myClaimmingState = myClaimmingState;
    }

    public int getClaimmingTotal() {
        return claimmingTotal;
    }

    public void setClaimmingTotal(int claimmingTotal) {
        this.claimmingTotal = claimmingTotal;
    }

    public int getClaimSuccesssTotal() {
        return claimSuccesssTotal;
    }

    public void setClaimSuccesssTotal(int claimSuccesssTotal) {
        this.claimSuccesssTotal = claimSuccesssTotal;
    }

    public int getClaimFailTotal() {
        return claimFailTotal;
    }

    public void setClaimFailTotal(int claimFailTotal) {
        this.claimFailTotal = claimFailTotal;
    }

    public List<ClaimsApply> getClaimmingList() {
        return claimmingList;
    }

    public void setClaimmingList(List<ClaimsApply> claimmingList) {
        this.claimmingList = claimmingList;
    }
}

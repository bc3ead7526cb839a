/*
 * Holds one invitation record as raw strings, an invite date and a mobile number, which
 * InviteItem.parse copies and masks for display.
 */
package com.prirator.xyz.model.finance;

public class FinanceInvite {
    private String inviteDate;
    private String mobile;

    public String getInviteDate() {
        return inviteDate;
    }

    public void setInviteDate(String inviteDate) {
        this.inviteDate = inviteDate;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}

/*
 * Converts invitation records into display rows, copying the invite date as-is and masking the
 * mobile number.
 */
package com.prirator.xyz.model.finance;

import com.prirator.xyz.util.XYZUtils;

import java.util.ArrayList;

public class InviteItem {
    private String time;
    private String mobile;

    public static ArrayList<InviteItem> parse(
        ArrayList<FinanceInvite> financeInvites) {
        ArrayList<InviteItem> InviteItems = new ArrayList<>();

        // Null or empty input returns an empty list, never null.
        if (XYZUtils.isEmpty(financeInvites)) {
            return InviteItems;
        }

        for (FinanceInvite item : financeInvites) {
            InviteItem InviteItem = new InviteItem();
            InviteItem.setTime(item.getInviteDate());
            InviteItem.setMobile(formatMobile(item.getMobile()));
            InviteItems.add(InviteItem);
        }
        return InviteItems;
    }

    /**
     * Only an 11-character number is masked, keeping the first three and last four characters:
     * "ABCDEFGHIJK" becomes "ABC****HIJK". Other lengths come back unchanged, and null or empty
     * gives "".
     */
    private static String formatMobile(String mobile) {
        if (XYZUtils.isEmpty(mobile)) {
            return "";
        }

        if (mobile.length() == 11) {
            return mobile.substring(0, 3)
                .concat("****")
                .concat(mobile.substring(7, 11));
        } else {
            return mobile;
        }
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}

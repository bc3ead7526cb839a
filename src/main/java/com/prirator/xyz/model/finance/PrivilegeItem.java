/*
 * Turns each Rate of an AccFinance into a display row holding a date-range label, the rate text, a
 * formatted principal, a benefit and a withdraw status. parse does the conversion, using
 * formatDate to cut both timestamps down to their date part.
 */
package com.prirator.xyz.model.finance;

import com.prirator.xyz.external.version.Util;
import com.prirator.xyz.util.PriceUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PrivilegeItem {

	private String date = "";
	private String rate = "";// 收益率
	private String principal = "";// 本金
	private String benefit;// 收益

	/* 0:未到期。1:已到期未转出 2:已到期已转出 */
	private int withdrawStatus;

	public static final int TEXPIRE_FLECT = 2;
	public static final int TEXPIRE_NOTFLECT = 1;
	public static final int NOTEXPIRE = 0;

	/**
	 * A null or blank benefit is replaced by "0.00" and stored back, so this getter changes the
	 * field on its first call.
	 */
	public String getBenefit() {
		if (benefit == null || benefit.trim().equals("")) {
			benefit = "0.00";
		}
		return benefit;
	}

	public void setBenefit(String benefit) {
		this.benefit = benefit;
	}

	public int getWithdrawStatus() {
		return withdrawStatus;
	}

	public void setWithdrawStatus(int withdrawStatus) {
		this.withdrawStatus = withdrawStatus;
	}

	public static ArrayList<PrivilegeItem> parse(AccFinance accFinance) {
		ArrayList<PrivilegeItem> privilegeItems = new ArrayList<>();

		// Null input or an empty rate list returns an empty list rather than null.
		if (Util.isEmpty(accFinance)) {
			return privilegeItems;
		}

		ArrayList<Rate> rates = accFinance.getRate();

		if (Util.isEmpty(rates)) {
			return privilegeItems;
		}

		for (Rate rate : rates) {
			PrivilegeItem item = new PrivilegeItem();

			item.setDate("收益期:" + formatDate(rate.getStartTime()) + "~"
					+ formatDate(rate.getEndTime()));
			item.setRate(rate.getRate());
			// The principal goes through PriceUtil formatting, while the rate and benefit are
			// copied verbatim.
			item.setPrincipal(PriceUtil.formatPriceWithoutUnit(rate
					.getPrinciple()));
			item.setBenefit(rate.getBenefit());
			item.setWithdrawStatus(rate.getWithdrawStatus());
			privilegeItems.add(item);
		}
		return privilegeItems;
	}

    /**
     * Reduces yyyy-MM-dd HH:mm:ss text to yyyy-MM-dd; text that does not parse is returned
     * unchanged, so the label still shows whatever the Rate held.
     */
    private static String formatDate(String endTime) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sdf.parse(endTime);
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            return sdf2.format(date);
        } catch (ParseException e) {
            return endTime;
        }
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }
}

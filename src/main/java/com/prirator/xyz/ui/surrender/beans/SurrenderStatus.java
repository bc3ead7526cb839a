/*
 * Maps numeric surrender status codes, given as strings, to constants that each carry a display
 * text, and getStatus maps each constant back to its code.
 */
package com.prirator.xyz.ui.surrender.beans;

import com.prirator.xyz.baselibrary.utils.StringUtils;

public enum SurrenderStatus {

	DTJCL("待提交材料"),

	DKFSH("待客服审核"),

	YTJ("已提交"),

	TG("退保成功"),

	TJCG("您的退保申请提交成功"),

	JJ("退保失败"),

	YCX("已撤销"),

	BXGSJJ("保险公司拒绝"),

	DLSSH("代运营审核");

	private String statusDes;

	SurrenderStatus(String statusDes) {
		this.statusDes = statusDes;
	}

	/**
	 * Text that StringUtils.isNull rejects, or that parseToInt turns into -1, is false before
	 * parse is tried. For example, TG.is("3") is true, while TG.is("9") is false because parse
	 * returns null.
	 */
	public boolean is(String status) {
		if (StringUtils.isNull(status)) {
			return false;
		}

		if (StringUtils.parseToInt(status, -1) == -1) {
			return false;
		}

		return parse(status) == this;
	}

	public static SurrenderStatus parse(String status) {
		int statusInt = StringUtils.parseToInt(status, -1);
		// Codes 8 to 10 and any other unlisted value give null, so callers must check for null.
		switch (statusInt) {
		case 0:
			return DTJCL;
		case 1:
			return DKFSH;
		case 2:
			return YTJ;
		case 3:
			return TG;
		case 4:
			return JJ;
		case 5:
			return YCX;
		case 6:
			return BXGSJJ;
		case 7:
			return DLSSH;
		case 11:
			return TJCG;
		}

		return null;
	}

	public int getStatus() {
		switch (this) {
		case DTJCL:
			return 0;
		case DKFSH:
			return 1;
		case YTJ:
			return 2;
		case TG:
			return 3;
		case JJ:
			return 4;
		case YCX:
			return 5;
		case BXGSJJ:
			return 6;
		case DLSSH:
			return 7;
		case TJCG:
			return 11;
		}

		return -1;
	}

	public String getStatusDes() {
		return statusDes;
	}

	public String getPolicyDes() {
		// Sorts the statuses into four labels, and every status not named here shares the fallback
		// label.
		if (this == DTJCL) {
			return "提交退保材料";
		} else if (this == TG) {
			return "退保成功";
		} else if (this == JJ || this == BXGSJJ) {
			return "退保失败";
		}

		return "退保中";
	}
}

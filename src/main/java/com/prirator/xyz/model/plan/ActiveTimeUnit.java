/*
 * Describes two time granularities, hour and day. Each carries a code, a Calendar field and amount
 * used as compensation, a Calendar field and amount used as an offset, and three SimpleDateFormat
 * objects built once per constant and shared by every caller.
 */
package com.prirator.xyz.model.plan;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public enum ActiveTimeUnit {

	/**
	 * HOUR compensates by one HOUR_OF_DAY with no offset, while DAY has no compensation and an
	 * offset of minus one DAY_OF_MONTH. The digits 00 and 24 in the DAY patterns are not pattern
	 * letters, so SimpleDateFormat writes them as literal text after the date.
	 */
	HOUR("0", Calendar.HOUR_OF_DAY, 1, Calendar.DAY_OF_MONTH, 0, "yyyy-MM-dd HH", "yyyy-MM-dd HH", "yyyy-MM-dd HH"), DAY("1",
			Calendar.DAY_OF_MONTH, 0, Calendar.DAY_OF_MONTH, -1, "yyyy-MM-dd 00", "yyyy-MM-dd 24", "yyyy-MM-dd");

	ActiveTimeUnit(String code, int compensateUnit, int compensateValue, int offsetUnit, int offsetValue,
			String startFmt, String endFmt, String maxActive) {
		this.code = code;
		this.compensateUnit = compensateUnit;
		this.compensateValue = compensateValue;
		this.offsetUnit = offsetUnit;
		this.offsetValue = offsetValue;
		startDateFormat = new SimpleDateFormat(startFmt);
		endDateFormat = new SimpleDateFormat(endFmt);
		maxActiveFormat = new SimpleDateFormat(maxActive);
	}

	private String		code;
	// 单位
	private int			compensateUnit;
	// 补偿
	private int			compensateValue;

	// 偏差单位
	private int			offsetUnit;
	// 偏差值
	private int			offsetValue;
	private SimpleDateFormat	startDateFormat;
	private SimpleDateFormat	endDateFormat;
	private SimpleDateFormat	maxActiveFormat;

	public String getCode() {
		return code;
	}

	public int getCompensateValue() {
		return compensateValue;
	}

	public int getCompensateUnit() {
		return compensateUnit;
	}

	public int getOffsetUnit() {
		return offsetUnit;
	}

	public int getOffsetValue() {
		return offsetValue;
	}

	public SimpleDateFormat getStartDateFormat() {
		return this.startDateFormat;
	}

	public SimpleDateFormat getEndDateFormat() {
		return endDateFormat;
	}

	public SimpleDateFormat getMaxActiveFormat() {
		return maxActiveFormat;
	}

	/**
	 * The constant is a singleton, so replacing its format changes it for every user of that
	 * constant.
	 */
	public void setMaxActiveFormat(SimpleDateFormat maxActiveFormat) {
		this.maxActiveFormat = maxActiveFormat;
	}

	/**
	 * Only the exact string "0" gives HOUR; null, empty or any other code gives DAY.
	 */
	public static ActiveTimeUnit parse(String code) {
		if ("0".equals(code)) {
			return HOUR;
		} else {
			return DAY;
		}
	}

	/**
	 * This overloads equals rather than overriding it and compares codes only; a null argument
	 * throws.
	 */
	public boolean equals(ActiveTimeUnit other) {
		return this.code.equals(other.getCode());
	}

}

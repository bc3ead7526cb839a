/*
 * Maps each protection-period unit to its Calendar field, its code, its Chinese label, a nominal
 * day count and an offset. IFScheme adds the offset when computing end dates.
 */
package com.prirator.xyz.model.insure;

import java.util.Calendar;

/**
 * 方案单位
 */
public enum SchemePeriodUnit {
	/**
	 * DAY's offset of -1 makes a period of N days end N-1 days after its start.
	 */
	DAY(1,Calendar.DATE,"5","天",-1),MONTH(30,Calendar.MONTH,"7","个月",0),YEAR(365,Calendar.YEAR,"6","年",0);
	
	private SchemePeriodUnit(int day,int unit,String code,String description,int offset){
		this.day = day;
		this.unit = unit;
		this.code = code;
		this.description = description;
		this.offset = offset;
	}
	
	private int day;                       // 天
	private int unit;					   // 对应的 Calendar 字段
	private String code;
	private String description; 
	private int offset;
	
	/**
	 * 日
	 */
	public int getDay() {
		return day;
	}
	
	public String getCode(){
		return this.code;
	}
	
	public int getUnit() {
		return unit;
	}
	
	public String getDescription() {
		return description;
	}
	
	/**
	 *标记后续补偿偏移量
	 *
	 */
	public int getOffset(){
		return this.offset;
	}
	
	/**
	 * "7" maps to MONTH and "6" to YEAR; any other code, including null, falls back to DAY.
	 */
	public static SchemePeriodUnit parse(String code){
		if("7".equals(code)){
			return SchemePeriodUnit.MONTH;
		}else if("6".equals(code)){
			return SchemePeriodUnit.YEAR;
		}else{
			return SchemePeriodUnit.DAY;
		}
	}
}

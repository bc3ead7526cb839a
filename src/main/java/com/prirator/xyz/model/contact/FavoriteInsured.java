/*
 * Records an insured person saved under a login, with how many times and when it was last used,
 * both kept as strings. fillDate lets one instance take over all the fields of another.
 */
package com.prirator.xyz.model.contact;

import com.prirator.xyz.model.order.Insured;

import java.io.Serializable;

/**
 * 
 *收藏被保人
 */
public class FavoriteInsured implements Serializable {
	private static final long serialVersionUID = 1L;
	private String favoriteInsuredId;
	private String loginId;
	private String lastUsedTime;
	private String usedTimes;// 已使用次数
	private Insured insured;// 被保人信息
	
	public String getFavoriteInsuredId() {
		return favoriteInsuredId;
	}
	public void setFavoriteInsuredId(String favoriteInsuredId) {
		this.favoriteInsuredId = favoriteInsuredId;
	}
	public String getLoginId() {
		return loginId;
	}
	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}
	public String getLastUsedTime() {
		return lastUsedTime;
	}
	public void setLastUsedTime(String lastUsedTime) {
		this.lastUsedTime = lastUsedTime;
	}
	public String getUsedTimes() {
		return usedTimes;
	}
	public void setUsedTimes(String usedTimes) {
		this.usedTimes = usedTimes;
	}
	public Insured getInsured() {
		return insured;
	}
	public void setInsured(Insured insured) {
		this.insured = insured;
	}
	
	/**
	 * Overwrites every field with the given object's values, so the Insured ends up shared by
	 * reference rather than copied. A null argument throws NullPointerException when its fields
	 * are read.
	 */
	public void fillDate(FavoriteInsured favoriteInsured){
		this.favoriteInsuredId = favoriteInsured.favoriteInsuredId;
		this.loginId = favoriteInsured.loginId;
		this.lastUsedTime = favoriteInsured.lastUsedTime;
		this.usedTimes = favoriteInsured.usedTimes;
		this.insured = favoriteInsured.insured;
	}

}

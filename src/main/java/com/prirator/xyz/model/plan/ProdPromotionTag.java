/*
 * Serializable bean describing a promotion on one product: its type, start and end times, gift
 * time, discount value, activity title and a list of activities. Times are kept as raw strings and
 * never parsed or checked here.
 */
package com.prirator.xyz.model.plan;

import java.io.Serializable;
import java.util.ArrayList;

public class ProdPromotionTag implements Serializable {
	private static final long serialVersionUID = 1L;

	private String prodId;
	
	private String promotionType;
	
	private String startTime;
	
	private String endTime;
	
	//限时礼品属性
	
	private String giftTime;
	
	/**
	 * Stays 0.0 when never set, so a missing discount looks the same as a zero discount.
	 */
	private float discountValue;
	
	/**
	 * Java serialization writes the list's elements, so serializing this object needs each
	 * PromotActivity to be serializable too. The setter stores the given list itself, not a copy.
	 */
	private ArrayList<PromotActivity> promotActivityArray;
	
	private String activityTitile;

	public float getDiscountValue() {
		return discountValue;
	}

	public void setDiscountValue(float discountValue) {
		this.discountValue = discountValue;
	}

	public String getActivityTitile() {
		return activityTitile;
	}

	public void setActivityTitile(String activityTitile) {
		this.activityTitile = activityTitile;
	}

	public ArrayList<PromotActivity> getPromotActivityArray() {
		return promotActivityArray;
	}

	public void setPromotActivityArray(ArrayList<PromotActivity> promotActivityArray) {
		this.promotActivityArray = promotActivityArray;
	}

	public String getGiftTime() {
		return giftTime;
	}

	public void setGiftTime(String giftTime) {
		this.giftTime = giftTime;
	}

	public String getProdId() {
		return prodId;
	}

	public void setProdId(String prodId) {
		this.prodId = prodId;
	}

	public String getPromotionType() {
		return promotionType;
	}

	public void setPromotionType(String promotionType) {
		this.promotionType = promotionType;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	
}

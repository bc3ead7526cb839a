/*
 * Lists plan-type codes and answers whether a code may be bought, as Order.canEdit asks, or have
 * details viewed, by scanning a list built anew on each call. The constant for code 8 carries an
 * OrderType-style name but is a PlanType.
 */
package com.prirator.xyz.model.order;

import java.util.ArrayList;
import java.util.List;

public enum PlanType {
	PlanTypeYiJianXian(0),
	PlanTypeHuoYunXian(1),
	PlanTypeCheXian(2),
	PlanTypeTuanXian(3),
	PlanTypeJiaCaiXian(4),
	PlanTypeJianKangXian(5),
	PlanTypeChanZeXian(6),
	PlanTypeLiCaiXian(7),
	OrderTypeShouXian(8);
	private int type = 0;
	
	PlanType(int type){
		this.type = type;
	}
	
	public int getType() {
		return this.type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	public static List<PlanType> canBuyTypes() {
		// Buy codes are 0, 4, 5 and 8; code 7 can be viewed but not bought.
		List<PlanType> canBuyTypes = new ArrayList<PlanType>();
		canBuyTypes.add(PlanTypeYiJianXian);
		canBuyTypes.add(PlanTypeJianKangXian);
		canBuyTypes.add(PlanTypeJiaCaiXian);
		canBuyTypes.add(OrderTypeShouXian);
		return canBuyTypes;
	}

	public static boolean canBuyWithPlanType(int type) {
		List<PlanType> types = canBuyTypes();
		for (PlanType planType : types) {
			if (planType.getType() == type) {
				return true;
			}
		}
		return false;
	}
	
	public static List<PlanType> canViewDetailTypes(){
		// Detail-view codes are 0, 4, 5, 7 and 8.
		List<PlanType> canViewDetailTypes = new ArrayList<PlanType>();
		canViewDetailTypes.add(PlanTypeYiJianXian);
		canViewDetailTypes.add(PlanTypeJianKangXian);
		canViewDetailTypes.add(PlanTypeJiaCaiXian);
		canViewDetailTypes.add(PlanTypeLiCaiXian);
		canViewDetailTypes.add(OrderTypeShouXian);
		return canViewDetailTypes;
	}
	
	public static boolean canViewOrderDetailWithPlanType(int type){
		List<PlanType> types = canViewDetailTypes();
		for (PlanType planType : types) {
			if (planType.getType() == type) {
				return true;
			}
		}
		return false;
	}
	
	public boolean equals(String type){
		// Overloads rather than overrides Object.equals; Integer.valueOf throws
		// NumberFormatException on a null or non-numeric string, and the boxed result is unboxed
		// for the int comparison.
		return (Integer.valueOf(type) == this.type);
	}
}

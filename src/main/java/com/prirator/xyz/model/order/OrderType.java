/*
 * Lists the order-type codes carried as strings in Order.type and answers, by scanning a freshly
 * built list, whether a code permits viewing details or rebuying. Code 9 has no constant, so it
 * and any unknown code fail both checks.
 */
package com.prirator.xyz.model.order;

import java.util.ArrayList;
import java.util.List;

public enum OrderType {
	OrderTypeYiJianXian(0),
	OrderTypeHuoYunXian(1),
	OrderTypeCheXian(2),
	OrderTypeTuanXian(3),
	
	OrderTypeJiaCaiXian(4),
	OrderTypeJianKangXian(5),
	OrderTypeChanZeXian(6),
	OrderTypeLiCaiXian(7),
	OrderTypeShouXian(8),
	OrderTypeGouWuChe(10),

	OrderTypeDiffTouBaoType(11);
	
	/**
	 * setType changes this code on the shared enum constant, so it would affect every later lookup
	 * for all callers.
	 */
	private int type = 0;
	
	OrderType(int type){
		this.type = type;
	}
	
	public int getType() {
		return this.type;
	}
	
	public String getTypeStringValue(){
		return String.valueOf(this.type);
	}
	
	/**
	 * Compares as strings, so "07" or " 7" does not match code 7.
	 */
	public boolean equal(String type){
		return this.getTypeStringValue().equals(type);
	}

	public void setType(int type) {
		this.type = type;
	}
	public static List<OrderType> canViewDetailTypes(){
		// A new list is built on each call, so callers may modify it freely; detail view allows
		// codes 0, 4, 5, 7, 8, 10 and 11.
		List<OrderType> canViewDetailTypes = new ArrayList<OrderType>();
		canViewDetailTypes.add(OrderTypeYiJianXian);
		canViewDetailTypes.add(OrderTypeJianKangXian);
		canViewDetailTypes.add(OrderTypeJiaCaiXian);
		canViewDetailTypes.add(OrderTypeShouXian);
		canViewDetailTypes.add(OrderTypeGouWuChe);
		canViewDetailTypes.add(OrderTypeDiffTouBaoType);
		canViewDetailTypes.add(OrderTypeLiCaiXian);
		return canViewDetailTypes;
	}
	
	public static List<OrderType> canRebuyTypes() {
		// Compared with the detail-view list, codes 7 and 10 are absent, so those orders can be
		// viewed but not rebought.
		List<OrderType> canRebuyTypes = new ArrayList<OrderType>();
		canRebuyTypes.add(OrderTypeYiJianXian);
		canRebuyTypes.add(OrderTypeJianKangXian);
		canRebuyTypes.add(OrderTypeJiaCaiXian);
		canRebuyTypes.add(OrderTypeShouXian);
		canRebuyTypes.add(OrderTypeDiffTouBaoType);
		return canRebuyTypes;
	}
	
	public static boolean canViewOrderDetailWithOrderType(int type){
		List<OrderType> types = canViewDetailTypes();
		for (OrderType orderType : types) {
			if (orderType.getType() == type) {
				return true;
			}
		}
		return false;
	}
	
	public static boolean canRebuyWithOrderType(int type){
		List<OrderType> types = canRebuyTypes();
		for (OrderType orderType : types) {
			if (orderType.getType() == type) {
				return true;
			}
		}
		return false;
	}
	
}

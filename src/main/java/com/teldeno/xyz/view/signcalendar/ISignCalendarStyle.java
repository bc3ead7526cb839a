package com.teldeno.xyz.view.signcalendar;

import android.view.View;

/**
 * 自定义日历控件，显示样式控制
 */

public interface ISignCalendarStyle {

	/** 显示周一到周日样式
	 * @param content 需要显示内容
	 * @param convetView　复用View
	 * @return 显示样式View
     */
	public View weekStyle(String content,View convetView);
	/** 显示普通日期样式
	 * @param content 需要显示内容
	 * @param convetView  复用view
	 * @return  显示样式View
     */
	public View normalStyle(String content,View convetView);
	/** 显示一选中日期的样式
	 * @param content 需要显示的样式
	 * @param convetView  复用View
	 * @return 显示样式View
     */
	public View selectedStyle(String content,View convetView);
	/** 显示当前日期的样式
	 * @param content 需要显示的样式
	 * @param convetView 复用View
	 * @return 显示样式View
     */
	public View currenDateStyle(String content,View convetView);
	/** 水平间距
	 * @return 间距像素
     */
	public int hSpace();
	/** 垂直间距
	 * @return  间距像素
     */
	public int vSpace();
}

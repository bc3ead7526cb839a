/*
 * Shared base for the header states, holding the HeaderLayout they drive and two pixel heights: 70
 * dp as the resting refresh height and twice that as the drag limit.
 */
package com.prirator.xyz.external.wlistview.header;

import com.prirator.xyz.external.wlistview.util.Util;

public abstract class ViewStatus implements IViewStatus {

	/**
	 * Converted to pixels once per state object, at construction.
	 */
	protected float height = 0;
	protected float maxHeight = 0;//这个是每次按下拉以后的一个分界点
	//传进来的headerlayout
	protected HeaderLayout headerLayout = null;

	public ViewStatus(HeaderLayout headerLayout) {
		this.headerLayout = headerLayout;
		//固有高度为70dp
		height = Util.dip2px(headerLayout.getContext(), 70);
		//最大高度为个固有高度2被
		maxHeight = height * 2;

	}

	public abstract void scrollMove(float currentHeight);

	public abstract void touchMove(float currentHeight);

	public abstract void touchComplete(float finalMove);

	public abstract void loadComplete();

	public abstract void resetHeader();
}

/*
 * Base of the state handlers, holding the rest height and drag limit and adding the touch, scroll
 * and load callbacks.
 */
package com.prirator.xyz.view.droprefresh.header;

import com.prirator.xyz.view.droprefresh.util.Util;

public abstract class ViewStatus implements IViewStatus{
	protected float height = 0;
	protected float maxHeight = 0;
	protected HeaderLayout headerLayout = null;
	
	public ViewStatus(HeaderLayout headerLayout){
		this.headerLayout = headerLayout;
		// Rest height is 70 dp in pixels and the limit is twice it, so 140 px gives 280.
		this.height = Util.dip2px(headerLayout.getContext(), 70);
		maxHeight = height * 2;
	}
	
	public abstract void touchMove(float currentHeight);
	
	public abstract void loadComplete();
	
	public abstract void resetHeader();
	
	public abstract void scrollMove(float currentHeight);
	
	public abstract void touchComplete(float headerHeight);
}

/*
 * Gives every footer state a base height of 45dp in pixels, a cap of twice that, and the footer
 * the state acts on. Subclasses define how touch, scroll, reset and load completion are handled.
 */
package com.prirator.xyz.view.droprefresh.footer;

import com.prirator.xyz.view.droprefresh.util.Util;

/**
 * The currentHeight and height parameters are footer heights in pixels, not finger movement.
 */
public abstract class ViewStatus implements IViewStatus{
	protected float height = 0;
	protected float maxHeight = 0;	
	protected FooterLayout footerLayout = null;
	
	public ViewStatus(FooterLayout footerLayout)
	{
		this.footerLayout=footerLayout;
		this.height=Util.dip2px(footerLayout.getContext(), 45);
		this.maxHeight = this.height * 2;
	}	
	
	public abstract void touchMove(float currentHeight);
	
	public abstract void touchComplete(float currentHeight);
	
	public abstract void scrollMove(float height);
	
	public abstract void resetFooter();
	
	public abstract void loadComplete();
}

/*
 * Holds one shared state object per Status for a footer. The objects are created once and keyed by
 * the enum name. setStatus therefore switches between fixed instances, and comparing states by
 * identity works.
 */
package com.prirator.xyz.view.droprefresh.footer;

import java.util.HashMap;

public class StatusVector {	
	
	private HashMap<String, ViewStatus> vector=new HashMap<String, ViewStatus>();
	public StatusVector(FooterLayout footerLayout)
	{
		this.putStatus(Status.NORMAL, new StatusNormal(footerLayout));
		this.putStatus(Status.READY, new StatusReady(footerLayout));
		this.putStatus(Status.LOADING, new StatusLoading(footerLayout));
	}
	
	public ViewStatus getStatus(Status status)
	{
		return this.vector.get(status.name());
	}
	
	private void putStatus(Status status,ViewStatus viewStatus)
	{
		this.vector.put(status.name(), viewStatus);
	}

}

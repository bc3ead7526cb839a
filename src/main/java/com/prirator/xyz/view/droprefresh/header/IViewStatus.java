/*
 * Requests each header state handles to enter NORMAL, READY or LOADING.
 */
package com.prirator.xyz.view.droprefresh.header;

public interface IViewStatus {
	public void normal();
	public void ready();
	public void loading();
}

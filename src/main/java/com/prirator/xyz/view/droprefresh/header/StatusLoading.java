/*
 * LOADING ignores drags, releases, resets and other requests; scroll frames still resize the
 * header, and only loadComplete leaves this state.
 */
package com.prirator.xyz.view.droprefresh.header;

public class StatusLoading extends ViewStatus{

	public StatusLoading(HeaderLayout headerLayout) {
		super(headerLayout);
	}

	@Override
	public void normal() {
		headerLayout.headerView.loadingToNormal();
		headerLayout.setStatus(Status.NORMAL);
	}

	@Override
	public void ready() {
		
	}

	@Override
	public void loading() {
		
	}
	
	@Override
	public void touchMove(float currentHeight) {
		
	}

	@Override
	public void resetHeader() {
		
	}
	
	@Override
	public void loadComplete() {
		float headerHeight = headerLayout.headerView.container.getHeight();
		// Collapses to 0 over 400 ms, then switches to NORMAL, whose scrollMove sets the height
		// for the remaining frames.
		headerLayout.startScroll(headerHeight, 0 - headerHeight, 400);
		normal();
	}

	@Override
	public void scrollMove(float currentHeight) {
		headerLayout.headerView.setHeight(currentHeight);
	}

	@Override
	public void touchComplete(float headerHeight) {
		
	}

}

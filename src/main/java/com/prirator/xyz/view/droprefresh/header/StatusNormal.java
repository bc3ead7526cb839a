/*
 * NORMAL lets drags resize the header up to maxHeight and moves to READY past it; release or reset
 * collapse it to 0 over 400 ms.
 */
package com.prirator.xyz.view.droprefresh.header;

public class StatusNormal extends ViewStatus{

	public StatusNormal(HeaderLayout headerLayout) {
		super(headerLayout);
	}

	@Override
	public void normal() {
		
	}

	@Override
	public void ready() {
		headerLayout.headerView.normalToReady();
		headerLayout.setStatus(Status.READY);
	}

	@Override
	public void loading() {
		
	}
	
	@Override
	public void touchMove(float currentHeight) {
		// Targets below 0 clamp to 0 and those at or above maxHeight hold there; only a target
		// above it changes state, so with maxHeight 280 a target of 300 shows 280 and enters
		// READY, while exactly 280 stays NORMAL.
		if(currentHeight < maxHeight){
			if(currentHeight < 0)currentHeight = 0;
			headerLayout.headerView.loadingToNormal();
			headerLayout.headerView.setHeight(currentHeight);
		}else{
			headerLayout.headerView.setHeight(maxHeight);
		}
		if(currentHeight > maxHeight){
			ready();
		}
	}

	@Override
	public void resetHeader(){
		float headerHeight = headerLayout.headerView.container.getHeight();
		headerLayout.startScroll(headerHeight, 0 - headerHeight, 400);
	}
	
	@Override
	public void loadComplete() {
		
	}
	
	@Override
	public void scrollMove(float currentHeight) {
		headerLayout.headerView.setHeight(currentHeight);
	}

	@Override
	public void touchComplete(float headerHeight) {
		headerLayout.startScroll(headerHeight, 0 - headerHeight, 400);
	}

}

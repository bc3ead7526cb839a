package com.prirator.xyz.view.droprefresh.header;

public class StatusReady extends ViewStatus{

	public StatusReady(HeaderLayout headerLayout) {
		super(headerLayout);
	}

	@Override
	public void normal() {
		headerLayout.headerView.readyToNormal();
		headerLayout.setStatus(Status.NORMAL);
	}

	@Override
	public void ready() {
		
	}

	@Override
	public void loading() {
		headerLayout.headerView.readyToLoading();
		headerLayout.setStatus(Status.LOADING);
	}
	
	@Override
	public void touchMove(float currentHeight) {
		if(currentHeight < maxHeight){
			if(currentHeight < 0)currentHeight = 0;
			headerLayout.headerView.setHeight(currentHeight);
		}else{
			headerLayout.headerView.setHeight(maxHeight);
		}
		// Falling below maxHeight - 10 returns to NORMAL, and the 10 px gap stops flicker at the
		// edge. A target of 0 does too, so a pull dragged fully back is not refreshed.
		if(currentHeight >= 0 && currentHeight < (maxHeight - 10)){
			normal();
		}
	}

	@Override
	public void resetHeader() {
		float headerHeight = headerLayout.headerView.container.getHeight();
		headerLayout.startScroll(headerHeight, 0 - headerHeight, 400);
		normal();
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
		// Scrolls to height rather than 0 so the header stays open while loading. For example,
		// from 300 with height 210 the delta is -90.
		headerLayout.startScroll(headerHeight, height - headerHeight, 400);
		// LOADING is set first, so a loadComplete called from inside the listener is not lost.
		loading();
		// 执行刷新
		headerLayout.refresh();
	}

}

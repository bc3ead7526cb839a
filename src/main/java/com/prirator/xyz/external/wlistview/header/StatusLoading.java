/*
 * State entered when a refresh starts: drags and releases are ignored, and only loadComplete moves
 * on, collapsing the header and returning to NORMAL.
 */
package com.prirator.xyz.external.wlistview.header;

/**
 * 状态Loading，松开加载时状态
 */
public class StatusLoading extends ViewStatus {

	public StatusLoading(HeaderLayout headerLayout) {
		super(headerLayout);
	}

	@Override
	public void normal() {
		headerLayout.headerView.loadingToNormal();
		headerLayout.setStatus(Status.NORMAL);
	}

	@Override
	public void scrollMove(float currentHeight) {
		headerLayout.headerView.setHeight(currentHeight);
	}

	@Override
	public void loadComplete() {
		float height = headerLayout.headerView.container.getHeight();
		// Animates from the current height down to 0 over 400 ms; normal() then switches the
		// state, so the remaining frames go to StatusNormal.scrollMove.
		headerLayout.startScroll(height, 0 - height, 400);
		normal();
	}

	@Override
	public void loading() {}

	@Override
	public void ready() {}

	@Override
	public void resetHeader() {}

	@Override
	public void touchComplete(float height) {}

	@Override
	public void touchMove(float currentHeight) {}
}

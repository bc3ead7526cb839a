/*
 * Resting state: drags resize the header up to maxHeight, a drag past that limit switches to
 * READY, and a release or reset animates the header back to zero height.
 */
package com.prirator.xyz.external.wlistview.header;

public class StatusNormal extends ViewStatus {

	public StatusNormal(HeaderLayout headerLayout) {
		super(headerLayout);
	}

	@Override
	public void normal() {}

	@Override
	public void loading() {}

	@Override
	public void ready() {
		headerLayout.headerView.normalToReady();
		headerLayout.setStatus(Status.READY);
	}

	@Override
	public void scrollMove(float currentHeight) {
		headerLayout.headerView.setHeight(currentHeight);
	}

	@Override
	public void touchMove(float currentHeight) {
		// Heights below zero are clamped to 0 and heights at or above maxHeight are capped. With
		// maxHeight 280, a target of 300 sets 280 and then calls ready(), while exactly 280 is
		// capped without switching.
		if (currentHeight < maxHeight) {
			if (currentHeight < 0) {
				currentHeight = 0;
			}
			//在loadingtonormal中把头部的提示文字重置了
			headerLayout.headerView.loadingToNormal();
			headerLayout.headerView.setHeight(currentHeight);
		} else {
			headerLayout.headerView.setHeight(maxHeight);
		}
		//当头部被拖动到大于规定的最大高度的时候
		//就会执行到ready，切换到Ready状态
		if (currentHeight > maxHeight) {
			ready();
		}
	}

	@Override
	public void touchComplete(float currentHeight) {
		//这里再一次进行头部的动画弹回
		//如果用户没有下拉足够的高度，这里会执行
		headerLayout.startScroll(currentHeight, 0 - currentHeight, 400);
	}

	@Override
	public void loadComplete() {}

	@Override
	public void resetHeader() {
		float height = headerLayout.headerView.container.getHeight();
		headerLayout.startScroll(height, 0 - height, 400);
	}
}

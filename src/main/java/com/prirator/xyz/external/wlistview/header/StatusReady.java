package com.prirator.xyz.external.wlistview.header;

/**
 * 状态Ready，下拉到适当距离时状态
 */
public class StatusReady extends ViewStatus {

	/**
	 * 构造函数
	 * @param headerLayout
	 */
	public StatusReady(HeaderLayout headerLayout) {
		super(headerLayout);
	}
	
	/**
	 * 转换为Normal状态
	 */
	public void normal() {
		headerLayout.headerView.readyToNormal();
		headerLayout.setStatus(Status.NORMAL);
	}

	/**
	 * 空方法体，Ready状态下无需执行此操作
	 */
	@Override
	public void ready() {}
	
	/**
	 * 转换为Loading状态
	 */
	@Override
	public void loading() {
		headerLayout.headerView.readyToLoading();
		headerLayout.setStatus(Status.LOADING);
	}

	/**
	 * Header滚动至指定点
	 * @param currentHeight 目的Y点
	 */
	@Override
	public void scrollMove(float currentHeight) {
		headerLayout.headerView.setHeight(currentHeight);
	}

	/**
	 * 用户操作拖动面板时，滚动距离到达极限时Header执行操作
	 * @param currentHeight 要求滚动至的Y点
	 */
	@Override
	public void touchMove(float currentHeight) {
		if (currentHeight < maxHeight) {//如果没到达那个极限
			if (currentHeight < 0) {
				currentHeight = 0;
			}
			//设置layoutParams.height为当前要设置的高度
			headerLayout.headerView.setHeight(currentHeight);
		} else {//否则高度就设置成最大
			headerLayout.headerView.setHeight(maxHeight);
		}

		//如果高度在区间内部，就执行到readytonormal
		if (currentHeight >= 0 && currentHeight < maxHeight - 10) {
			normal();
		}
	}

	/**
	 * 用户离开屏幕时，Header执行操作
	 * @param finalMove 要求滚动至的Y点
	 */
	@Override
	public void touchComplete(float finalMove) {
		// Scrolls from the release height to the resting height. For example, a release at 280
		// with a height of 140 scrolls by -140.
		headerLayout.startScroll(finalMove, height - finalMove, 400);
		// LOADING is set before the listener runs, so a loadComplete called from inside it
		// collapses the header.
		loading();
		headerLayout.refresh();//触发刷新回调
	}

	/**
	 * 在ready状态下，不无需执行此方法
	 */
	@Override
	public void loadComplete() {}

	/**
	 * 重置Header界面回归正常状态
	 */
	@Override
	public void resetHeader() {
		float height = headerLayout.headerView.container.getHeight();
		// Collapses to 0 and drops back to NORMAL without firing the listener.
		headerLayout.startScroll(height, 0 - height, 400);
		normal();
	}
}

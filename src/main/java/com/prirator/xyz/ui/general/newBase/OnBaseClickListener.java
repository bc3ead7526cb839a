/*
 * Drops a click as a fast double when it comes within fastClickTime ms of this listener's last
 * accepted click and the last listener to fire, tracked in a static string shared by all
 * instances, was this one; otherwise onViewClick runs.
 */
package com.prirator.xyz.ui.general.newBase;

import android.view.View;

/**
 * 双击屏蔽，避免一个页面打开多次
 */
public abstract class OnBaseClickListener implements View.OnClickListener {
	/** 最后一次点击的时间 */
	private long lastClickTime;
	private static String otherFastDoubleClick = "";
	/**
	 * 点击间隔 (默认500ms )
	 */
	private int fastClickTime = 500;

	public OnBaseClickListener() {
	}

	public OnBaseClickListener(int fastClickTime) {
		this.fastClickTime = fastClickTime;
	}

	@Override
	public void onClick(View v) {
		if (isFastDoubleClick(fastClickTime) && toString().equals(otherFastDoubleClick)) {
			onFastDoubleClick(v);
		} else {
			otherFastDoubleClick = toString();
			onViewClick(v);
		}
	}

	public void onFastDoubleClick(View v) {

	}

	public boolean isFastDoubleClick(int fastClickTime) {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// With 500 ms, clicks at 1000 and 1300 give timeD 300, so the second one is dropped.
		// lastClickTime stays 1000, so a click at 1600 passes.
		if (0 < timeD && timeD < fastClickTime) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	public abstract void onViewClick(View view);

}

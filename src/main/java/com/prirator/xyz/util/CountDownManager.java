/*
 * Counts down once per second on a Handler, reporting each value until the count drops below the
 * end value, and then calls end.
 */
package com.prirator.xyz.util;

import android.os.Handler;

public class CountDownManager {
	private final int to;
	private int currenValue;
	/**
	 * Tied to the looper of the thread that builds the manager, so construction needs a thread
	 * with a Looper.
	 */
	private Handler handler = new Handler();

	public CountDownManager(int currenValue, int to) {
		this.to = to;
		this.currenValue = currenValue;
	}

	private OnCountDownCallback callback;

	public void setCallback(OnCountDownCallback callback) {
		this.callback = callback;
	}

	private OnEndCallBack endCallBack;

	public void setEndCallBack(OnEndCallBack endCallBack) {
		this.endCallBack = endCallBack;
	}

	public void start() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Decrements before checking: from 5 to 0 the callbacks get 4, 3, 2, 1, 0, and one
				// second later end fires. Both callbacks must be set before start.
				currenValue--;
				if (currenValue < to) {
					endCallBack.end();
				} else {
					callback.callback(currenValue);
					handler.postDelayed(this, 1000);
				}
			}
		});
	}

	/**
	 * Already true when the last value, equal to to, has been reported, a second before end fires.
	 */
	public boolean isEnd() {
		return currenValue <= to;
	}

	public interface OnCountDownCallback {
		void callback(int value);
	}

	public interface OnEndCallBack {
		void end();
	}

	public void stop() {
		// 取消尚未执行的倒计时任务
		handler.removeCallbacksAndMessages(null);
		// end runs only if the countdown has not already ended on its own.
		if (currenValue >= to) {
			this.endCallBack.end();
		}
		// Setting the value to to makes isEnd true after stop.
		this.currenValue = to;
	}
}

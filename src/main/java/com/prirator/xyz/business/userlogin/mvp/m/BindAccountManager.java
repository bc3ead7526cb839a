/*
 * Process-wide registry of one-shot account binding callbacks, keyed by a mark string.
 */
package com.prirator.xyz.business.userlogin.mvp.m;

import android.os.Handler;
import android.os.Looper;

import com.prirator.xyz.baselibrary.interfaces.callback.OnBindAccountCallBack;

import java.util.HashMap;
import java.util.Map;

public class BindAccountManager {
	private static BindAccountManager instance;
	private Map<String, OnBindAccountCallBack> map = new HashMap<>();

	private BindAccountManager() {
	}

	public static BindAccountManager getInstance() {
		if (instance == null) {
			instance = new BindAccountManager();
		}
		return instance;
	}

	public void registerCallBack(String mark, OnBindAccountCallBack onBindAccountCallBack) {
		map.remove(mark);
		map.put(mark, onBindAccountCallBack);
	}

	/**
	 * A callback stored under the mark runs once on the main thread 500 ms later and its entry is
	 * then removed. A second call with the same mark does nothing, and a null entry is removed
	 * without running.
	 */
	public void doCallBack(String mark, Boolean isSuccess) {
		if (map.containsKey(mark)) {
			if (map.get(mark) != null) {
				OnBindAccountCallBack onBindAccountCallBack = map.get(mark);
				new Handler(Looper.getMainLooper()).postDelayed(() -> onBindAccountCallBack.callback(isSuccess, ""), 500);
			}
			map.remove(mark);
		}
	}
}

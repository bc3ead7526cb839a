/*
 * Checks that a result class and a callback are set, then hands each GET or POST to a new
 * Executer. If either is missing, it only logs and no request is made. setClass must therefore be
 * called before get or post.
 */
package com.prirator.baseandroid.net;

import com.prirator.baseandroid.net.params.Result;
import com.prirator.baseandroid.net.params.Url;

class Builder<T extends Result> {

	private static final String TAG = "HttpBuilder";

	private Callback<T> httpCallback;

	private Class<T> mClass;

	public Builder(Callback<T> httpCallback) {
		this.httpCallback = httpCallback;
	}

	public void setClass(Class<T> mClass) {
		this.mClass = mClass;
	}

	public void get(Url url) {
		if (mClass == null) {
			HttpLog.logE(TAG, "mClass is null.");
			return;
		}
		if (httpCallback == null) {
			HttpLog.logE(TAG, "httpCallback is null.");
			return;
		}
		// A fresh Executer per call, so parallel requests do not share handler state.
		new Executer<T>(mClass, httpCallback).get(url);
	}

	public void post(Url url) {
		if (mClass == null) {
			HttpLog.logE(TAG, "mClass is null.");
			return;
		}
		if (httpCallback == null) {
			HttpLog.logE(TAG, "httpCallback is null.");
			return;
		}

		new Executer<T>(mClass, httpCallback).post(url);
	}
}

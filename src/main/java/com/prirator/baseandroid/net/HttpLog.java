/*
 * Writes network logs under tags of the form "WHttp==>" plus the given tag; debug text is wrapped,
 * so logD("Request","a") logs ">a<".
 */
package com.prirator.baseandroid.net;

import android.util.Log;

class HttpLog {

	private static final String TAG = "WHttp";

	private static final String SIGN = "==>";

	public static void logD(String tag, String msg) {
		Log.d(TAG + SIGN + tag, ">" + msg + "<");
	}

	public static void logE(String tag, String msg) {
		Log.e(TAG + SIGN + tag, msg);
	}
}

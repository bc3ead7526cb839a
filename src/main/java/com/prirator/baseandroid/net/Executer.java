/*
 * Runs one HTTP request with AsyncHttpClient and returns the parsed result to a Callback on the
 * main thread. A successful response is parsed by fastjson on a new thread. A valid result then
 * goes to onSuccess, while an invalid or unparseable one goes to onFailure. A transport failure
 * goes to onError. Each outcome travels as a Message to a handler on the main looper, which calls
 * the matching callback, then onComplete, then clears every field.
 */
package com.prirator.baseandroid.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.prirator.baseandroid.net.params.Result;
import com.prirator.baseandroid.net.params.Url;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class Executer<T extends Result> {

	private static final String TAG = "Executer";

	private Class<T> mClass;

	private Callback<T> httpCallback;

	private ExecuteHandler executeHandler;

	public Executer(Class<T> mClass, Callback<T> httpCallback) {
		this.mClass = mClass;
		this.httpCallback = httpCallback;
		// Bound to the main looper, so the callbacks run on the UI thread whichever thread sends
		// the message.
		this.executeHandler = new ExecuteHandler(Looper.getMainLooper());
	}

	public void get(Url url) {
		if (url == null) {
			HttpLog.logE(TAG, "url is null.");
			return;
		}
		HttpLog.logD("Request", AsyncHttpClient.getUrlWithQueryString(true, url.getApi(), url.getParams()));
		new AsyncHttpClient().get(url.getApi(), url.getParams(), responseHandler);
	}

	public void post(Url url) {
		if (url == null) {
			HttpLog.logE(TAG, "url is null.");
			return;
		}
		HttpLog.logD("Request", url.getApi() + "?" + url.getParams().toString());
		new AsyncHttpClient().post(url.getApi(), url.getParams(), responseHandler);
	}

	private T parseResponse(String response) {
		try {
			// Any parse exception is turned into null, which the caller reports as failure.
			return JSON.parseObject(response, mClass);
		} catch (Exception e) {
			return null;
		}
	}

	private void error() {
		if (executeHandler == null) {
			HttpLog.logE(TAG, "executeHandler is null.");
			return;
		}

		// The message codes are 0 for error, 1 for failure and 2 for success; handleMessage
		// switches on them.
		Message.obtain(executeHandler, 0).sendToTarget();
	}

	private void failure(T t) {
		if (executeHandler == null) {
			HttpLog.logE(TAG, "executeHandler is null.");
			return;
		}

		Message.obtain(executeHandler, 1, t).sendToTarget();
	}

	private void success(T t) {
		if (executeHandler == null) {
			HttpLog.logE(TAG, "executeHandler is null.");
			return;
		}

		Message.obtain(executeHandler, 2, t).sendToTarget();
	}

	private void clear() {
		mClass = null;
		httpCallback = null;
		executeHandler = null;
		responseHandler = null;
	}

	private AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			// Parsing is moved off the thread that delivered the response.
			new Thread(new SubThreadSucessRunnable(statusCode, headers, responseBody)).start();
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			Executer.this.error();
		}
	};

	private class ExecuteHandler extends Handler {
		public ExecuteHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// After clear() has nulled the callback, any later message is only logged.
			if (httpCallback == null) {
				HttpLog.logE(TAG, "httpCallback is null.");
				return;
			}

			switch (msg.what) {
			case 0:
				httpCallback.onError();
				httpCallback.onComplete();
				// Clearing after the first outcome means one Executer delivers at most one
				// callback sequence.
				clear();
				return;

			case 1:
				httpCallback.onFailure((T) msg.obj);
				httpCallback.onComplete();
				clear();
				return;

			case 2:
				httpCallback.onSuccess((T) msg.obj);
				httpCallback.onComplete();
				clear();
				return;

			default:
				return;
			}
		}
	}

	private class SubThreadSucessRunnable implements Runnable {

		private final int statusCode;

		private final Header[] headers;

		private final byte[] responseBody;

		public SubThreadSucessRunnable(int statusCode, Header[] headers, byte[] responseBody) {
			this.statusCode = statusCode;
			this.headers = headers;
			this.responseBody = responseBody;
		}

		@Override
		public void run() {
			// A null body is treated as empty text before parsing.
			String response = responseBody == null ? "" : new String(responseBody);
			HttpLog.logD("Response", response);
			T t = parseResponse(response);
			if (t == null) {
				try {
					// An unparseable body is reported as a failure with an empty instance. If that
					// instance cannot be created, it is reported as an error.
					failure(mClass.newInstance());
				} catch (InstantiationException e) {
					e.printStackTrace();
					error();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
					error();
				}

				return;
			}
			// A parsed result still counts as failure when its own validate() is false.
			if (t.validate()) {
				success(t);
			} else {
				failure(t);
			}
		}
	}
}

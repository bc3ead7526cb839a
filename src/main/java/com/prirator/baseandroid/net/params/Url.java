/*
 * Url describes one network request: subclasses supply the API and request parameters, and
 * onRequest may schedule a progress dialog on the attached activity 50 ms later. It then passes
 * itself to get on an inner WHttp subclass whose overridden callbacks route results back here.
 * Each callback first looks in netTest.properties for an entry under the response class's simple
 * name. If one is found, that canned JSON is parsed and sent down the success path instead of the
 * real outcome. Otherwise the onError, onFailure or onSuccess hook runs and then the listener is
 * told. onComplete dismisses the dialog.
 */
package com.prirator.baseandroid.net.params;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.prirator.baseandroid.activity.BaseActivity;
import com.prirator.baseandroid.net.Response;
import com.prirator.baseandroid.net.WHttp;
import com.prirator.baseandroid.util.BasePropertiesUtil;
import com.loopj.android.http.RequestParams;

public abstract class Url {
	public onRequestListener<?> onRequestListener;

	/**
	 * Only gates the delayed dialog in onRequest; dismissProgress ignores it.
	 */
	private boolean isShowProgress = true;

	public void setOnRequestListener(onRequestListener<?> onRequestListener) {
		this.onRequestListener = onRequestListener;
	}

	public abstract String getApi();

	public abstract RequestParams getParams();

	/**
	 * Returning false stops the listener from being notified of this success.
	 */
	protected boolean onSuccess(Response response) {

		return true;

	}

	protected void onError() {

	}

	private BaseActivity ac;

	public void setProgressShow(BaseActivity ac) {

		this.ac = ac;

	}

	/**
	 * new Handler() binds to the calling thread's Looper, so with an activity set and progress
	 * enabled this must run on a Looper thread such as the main thread.
	 */
	public void onRequest(Class clazz) {
		if (ac != null && isShowProgress) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					ac.showProgressDialog();
				}
			}, 50);
		}
		new MWhttp(clazz).get(this);
	}

	public void onRequest(Class<? extends Response> clazz,
			onRequestListener listener) {

		this.onRequestListener = listener;

		this.onRequest(clazz);

	}

	/**
	 * Setting the activity here also enables toasts and progress dismissal.
	 */
	public void onRequest(BaseActivity activity,
			Class<? extends Response> clazz, onRequestListener listener) {

		this.onRequestListener = listener;

		this.ac = activity;

		this.onRequest(clazz);

	}

	private class MWhttp<T extends Response> extends WHttp<T> {
		private final Class<T> cla;

		public MWhttp(Class<T> cla) {
			super();
			this.cla = cla;
		}

		@Override
		public Class<T> getType() {
			return cla;
		}

		@Override
		public void onError() {

			// A test entry turns the error into a success carrying the canned data.
			if (BasePropertiesUtil.hasKey(BasePropertiesUtil.NET_TEST,
					cla.getSimpleName())) {
				this.onSuccess(JSON.parseObject(BasePropertiesUtil
						.getValue(BasePropertiesUtil.NET_TEST,
								cla.getSimpleName()), cla));
			} else {

				Url.this.onError();
				if (onRequestListener != null) {
					// On error the listener receives a null response.
					onRequestListener.onCompute(null, cla);
				}

			}

		}

		@Override
		public void onFailure(T response) {
			if (BasePropertiesUtil.hasKey(BasePropertiesUtil.NET_TEST,
					cla.getSimpleName())) {
				this.onSuccess(JSON.parseObject(BasePropertiesUtil
						.getValue(BasePropertiesUtil.NET_TEST,
								cla.getSimpleName()), cla));
			} else {
				// The default onFailure shows the response message as a toast.
				Url.this.onFailure(response);
				if (onRequestListener != null) {
					onRequestListener.onCompute(response, cla);
				}
			}
		}

		@Override
		public void onSuccess(T response) {

			if (BasePropertiesUtil.hasKey(BasePropertiesUtil.NET_TEST,
					cla.getSimpleName())) {

				// Test data replaces even a real successful response.
				response = JSON.parseObject(BasePropertiesUtil
						.getValue(BasePropertiesUtil.NET_TEST,
								cla.getSimpleName()), cla);

			}
			boolean notifyListener = Url.this.onSuccess(response);

			// For example, if a subclass returns false after handling the response itself, the
			// listener stays silent.
			if (onRequestListener != null && notifyListener) {
				onRequestListener.onCompute(response, cla);
			}
		}

		@Override
		public void onComplete() {

			Url.this.onComplete();

		}

	}

	protected void onFailure(Response response) {

		// A null response or an empty message shows no toast.
		if ((response != null) && (!response.getMsg().equals(""))) {
			showToast(response.getMsg());
		}

	}

	protected void onComplete() {
		dismissProgress();
	}

	protected void showToast(String msg) {
		if (ac != null) {
			ac.showToast(msg);
		}
	}

	protected void showToast(int msg) {
		if (ac != null) {
			ac.showToast(msg);
		}
	}

	protected void showProgress() {
		if (ac != null) {
			ac.showProgressDialog();
		}
	}

	protected void dismissProgress() {
		if (ac != null) {
			// Posting to the current thread's Looper defers dismissal until the running message
			// finishes.
			new Handler(Looper.myLooper()).post(new Runnable() {
				@Override
				public void run() {
					ac.dismissProgressDialog();
				}
			});
		}
	}

	/**
	 * 是否显示进度条
	 */
	public void setShowProgress(boolean isShowProgress) {
		this.isShowProgress = isShowProgress;
	}

	public interface onRequestListener<T extends Response> {
		/**
		 * cla lets one shared listener tell apart which response type completed.
		 */
		public void onCompute(Response t, Class cla);
	}

}

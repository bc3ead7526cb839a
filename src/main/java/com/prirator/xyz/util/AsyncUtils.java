/*
 * Runs an AsyncCallable on an AsyncTask: onCallEarliest before the work, call on a background
 * thread, then onCallback with the result.
 */
package com.prirator.xyz.util;

import android.os.AsyncTask;

public class AsyncUtils {
	public static <T> void doAsync(final AsyncCallable<T> pCallable) {

		AsyncTask<Void, Void, T> task = new AsyncTask<Void, Void, T>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				try {
					pCallable.onCallEarliest();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected T doInBackground(Void... params) {
				try {
					return pCallable.call();

				} catch (Exception e) {
					// A throwing call returns null with no trace logged, so onCallback cannot tell
					// a failure from a real null result.
					return null;
				}
			}

			@Override
			protected void onPostExecute(T result) {
				pCallable.onCallback(result);
			}
		};

		task.execute((Void[]) null);

	}

}

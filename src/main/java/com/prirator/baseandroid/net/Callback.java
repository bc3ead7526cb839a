/*
 * Receives the outcome of one request: the executer calls one of success, failure or error, then
 * onComplete.
 */
package com.prirator.baseandroid.net;

import com.prirator.baseandroid.net.params.Result;

interface Callback<T extends Result> {
	void onSuccess(T result);

	void onFailure(T result);

	void onError();

	void onComplete();
}

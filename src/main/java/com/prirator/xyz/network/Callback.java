/*
 * Callbacks for a request's progress and outcome; Executer follows each success, failure or error
 * with onComplete.
 */
package com.prirator.xyz.network;

import com.prirator.xyz.network.params.Result;

interface Callback<T extends Result> {
    public void onProcess(long bytesWritten, long totalSize);

    public void onSuccess(T t);

    public void onFailure(T t);

    public void onError();

    public void onComplete();
}

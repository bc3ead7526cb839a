/*
 * Callbacks for a share's outcome, none of which carries data or error detail.
 */
package com.prirator.xyz.opensdk.common;

public interface OpenApiShareCallBack {

    void onComplete();

    void onError();

    void onCancel();
}

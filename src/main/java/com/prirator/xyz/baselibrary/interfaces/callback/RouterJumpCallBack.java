/*
 * Reports a router jump's outcome as success or failure, with no data.
 */
package com.prirator.xyz.baselibrary.interfaces.callback;

public interface RouterJumpCallBack {
    void onSuccess();

    void onFailure();
}

/*
 * Serializable pair of the update agent's result and a mandatory-update flag, passed as an Intent
 * extra to the update screen.
 */
package com.prirator.xyz.external.version;

import com.umeng.update.UpdateResponse;

import java.io.Serializable;

public class CheckResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    public boolean forceUpdate = false;

    public UpdateResponse updateResponse;

    public CheckResponse(boolean forceUpdate, UpdateResponse updateResponse) {
        this.forceUpdate = forceUpdate;
        this.updateResponse = updateResponse;
    }
}

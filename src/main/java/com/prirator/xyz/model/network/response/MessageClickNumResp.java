/*
 * Carries no payload; validate returns true for every response.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.network.Response;

public class MessageClickNumResp extends Response {

    @Override
    public boolean validate() {
        return true;
    }
}

/*
 * Returns a new SendRequest from each create call; no instance is cached or shared.
 */
package com.teldeno.xyz.function.http.imps;

import com.teldeno.xyz.function.http.interfaces.ISendRequest;
import com.teldeno.xyz.function.http.interfaces.ISendRequestFactory;

public class SendRequestFactory implements ISendRequestFactory {
    @Override
    public ISendRequest create() {
        return new SendRequest();
    }
}

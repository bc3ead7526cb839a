/*
 * Produces ISendRequest instances through a single create call.
 */
package com.teldeno.xyz.function.http.interfaces;

public interface ISendRequestFactory {
    ISendRequest create();
}

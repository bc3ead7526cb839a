package com.prirator.xyz.manager.onlinecustomer;

/**
 * Listener type held by OnlineCustomerManager through register and unregister.
 */
public interface OnOnlineMessageChange {

    void onUnreadMessage(boolean isTitle);
}

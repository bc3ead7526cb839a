/*
 * Cancels an order: the caller sets the order id, and buildRequestParams pairs it with the current
 * user's login id, read from SYSUserManagerImp at build time.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.manager.SYSUserManagerImp;
import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

/**
 * @Description: 取消订单
 */
public class OrderCancelReq extends Request {

    private static final long serialVersionUID = 1L;

    /**
     * 订单ID
     */
    private String orderId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    protected void buildRequestParams(Params p) {
        // If setOrderId was never called, the order id goes to put as null.
        p.put("orderId", orderId);
        p.put("loginId", SYSUserManagerImp.getUserLoginId());
    }

    @Override
    public String getApi() {
        return Api.API_ORDER_CANCEL;
    }
}

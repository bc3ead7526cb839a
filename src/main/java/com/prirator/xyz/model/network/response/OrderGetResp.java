/*
 * Wraps one order's details from the server. Validation passes exactly when the order field is
 * non-null, and the ret code plays no part.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.model.order.Order;

/**
 * 订单详情的响应
 */
public class OrderGetResp extends Response {
    private static final long serialVersionUID = 1L;

    private Order order;

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    @Override
    public boolean validate() {
        return order != null;
    }
}

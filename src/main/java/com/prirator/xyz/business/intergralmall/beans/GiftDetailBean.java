/*
 * Response subclass for the gift detail request; its only added field is the order.
 */
package com.prirator.xyz.business.intergralmall.beans;

import com.teldeno.xyz.function.http.basic.Response;

/**
 * 我的礼品详情接口返回
 */
public class GiftDetailBean extends Response {

    private OrderBean order;

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }
}

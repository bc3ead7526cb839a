/*
 * Holds the order search total, the per-status counts as strings and the matching Order list.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.model.order.Order;

import java.util.ArrayList;
import java.util.List;

/**
 * 模糊搜索/状态搜索订单-返回
 */
public class OrdersSearchResp extends Response {

    private static final long serialVersionUID = 1L;

    /**
     * 订单总数
     */
    private String total;

    /**
     * 订单不同状态的统计数据
     */
    private List<String> orderStatistics;

    /**
     * 订单
     */
    private ArrayList<Order> orders;

    /**
     * Returns the stored text only if Integer.valueOf accepts it; null, non-numeric or
     * out-of-int-range values such as 3000000000 come back as "0", while "12" stays "12".
     */
    public String getTotal() {
        try {
            Integer.valueOf(total);
        } catch (NumberFormatException e) {
            return "0";
        }
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<String> getOrderStatistics() {
        return orderStatistics;
    }

    public void setOrderStatistics(List<String> orderStatistics) {
        this.orderStatistics = orderStatistics;
    }

    public ArrayList<Order> getOrders() {
        return orders;
    }

    public void setOrders(ArrayList<Order> orders) {
        this.orders = orders;
    }

    @Override
    public boolean validate() {
        // Either list alone is enough, so a reply with statistics but no orders still validates.
        return orders != null || orderStatistics != null;
    }
}

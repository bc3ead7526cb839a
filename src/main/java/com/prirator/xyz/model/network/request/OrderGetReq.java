/*
 * Fetches order details, optionally limited to chosen fields. The caller sets the order id and
 * adds field names, and buildRequestParams sends the id, the current login id and each field under
 * the repeated fields key.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.manager.SYSUserManagerImp;
import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;
import com.prirator.xyz.util.XYZUtils;

import java.util.ArrayList;

/**
 * @Description: 查看订单详情
 */
public class OrderGetReq extends Request {

    private static final long serialVersionUID = 1L;

    /**
     * 订单ID
     */
    private String orderId;

    /**
     * 搜索字段
     */
    private ArrayList<String> fields;

    public OrderGetReq() {
        fields = new ArrayList<String>();
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Values that XYZUtils.isEmpty reports as empty are dropped; repeated names are kept.
     */
    public void addField(String field) {
        if (!XYZUtils.isEmpty(field)) {
            fields.add(field);
        }
    }

    @Override
    protected void buildRequestParams(Params p) {
        p.put("orderId", orderId);
        p.put("loginId", SYSUserManagerImp.getUserLoginId());
        // With no fields added, only orderId and loginId are sent.
        for (String field : fields) {
            p.add("fields", field);
        }
    }

    @Override
    public String getApi() {
        return Api.API_ORDER_GET;
    }

}

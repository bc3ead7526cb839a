/*
 * Holds the user's latest orders and converts them into the customer-service chat order model
 * IMXYZData.Order. parseToImOrders walks the list and calls parseToImOrder for each entry,
 * collecting the non-null results in list order. An exception from one entry is swallowed and that
 * entry is skipped, so the result can be shorter than the source list, but the conversion as a
 * whole does not abort.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.baselibrary.utils.encryption.UmengPushEncrytion;
import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.model.order.KeFuOrder;
import com.prirator.xyz.util.XYZUtils;

import customerservice.model.IMXYZData;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取最新订单列表
 * 
 */
public class KeFuOrderListResp extends Response {

    private List<KeFuOrder> order;

    public List<KeFuOrder> getOrder() {
        return order;
    }

    public void setOrder(List<KeFuOrder> order) {
        this.order = order;
    }

    /**
     * 转成订单列表
     */
    public List<IMXYZData.Order> parseToImOrders() {
        List<IMXYZData.Order> orders = new ArrayList<>();

        // When XYZUtils.isEmpty reports the source empty, the empty result list is returned rather
        // than null.
        if (XYZUtils.isEmpty(this.order))
            return orders;

        for (KeFuOrder keFuOrder : this.order) {
            try {
                IMXYZData.Order order = parseToImOrder(keFuOrder);

                if (order != null) {
                    orders.add(order);
                }

            } catch (Exception e) {

            }
        }

        return orders;
    }


    /**
     * 将单个订单信息转成客服订单信息
     */
    private IMXYZData.Order parseToImOrder(KeFuOrder keFuOrder) {

        if (keFuOrder == null)
            return null;

        IMXYZData.Order order = new IMXYZData.Order();

        order.setOrderNo(keFuOrder.getOrderNo());
        // The order number is stored twice: as received, and again after passing through the
        // encrypt helper.
        order.setOrderNoEn(UmengPushEncrytion.encrypt(keFuOrder.getOrderNo()));

        List<IMXYZData.OrderPlan> plans = new ArrayList<>();

        List<KeFuOrder.Product> products = keFuOrder.getProduct();
        // A null product list, or a null insuredName list inside a product, throws here, and the
        // caller then drops the whole order.
        for (KeFuOrder.Product product : products) {

            IMXYZData.OrderPlan plan = new IMXYZData.OrderPlan();
            plan.setProductName(product.productName);
            plan.setProductPrice(product.productPrice);

            // Each plan copies the order-level total and actual prices, not per-product amounts,
            // so with two products both plans show the same totals.
            plan.setTotalPrice(keFuOrder.getTotalPrice());
            plan.setTotalPriceDecimal(keFuOrder.getTotalPriceDecimal());

            plan.setActualPrice(keFuOrder.getActualPrice());
            plan.setActualPriceDecimal(keFuOrder.getActualPriceDecimal());

            List<KeFuOrder.InsuredName> names = product.insuredName;
            List<String> insuredNames = new ArrayList<>();
            for (KeFuOrder.InsuredName name : names) {
                insuredNames.add(name.name);
            }
            plan.setInsuredName(insuredNames);

            plans.add(plan);
        }

        order.setProducts(plans);

        order.setApplicantName(keFuOrder.getApplicantName());
        order.setStatus(keFuOrder.getStatus());
        order.setTotalPrice(keFuOrder.getTotalPrice());
        return order;
    }

    @Override
    public boolean validate() {
        // A present but empty list passes, so a reply with no orders is still valid.
        return this.order != null;
    }
}

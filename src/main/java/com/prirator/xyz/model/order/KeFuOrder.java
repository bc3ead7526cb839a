/*
 * Customer-service view of an order. Totals and actual paid amounts are each split into integer
 * and decimal text parts, so a display joins the two strings instead of parsing a number. Each
 * nested Product gives a product name, price and the names of its insured people. Those nested
 * classes expose public fields and have no accessors.
 */
package com.prirator.xyz.model.order;

import java.io.Serializable;
import java.util.List;

/**
 * 客服里的订单：订单号、价格（整数与小数部分）、投保人、状态和其中的产品
 */
public class KeFuOrder implements Serializable {
    private static final long serialVersionUID = 1L;

    private String orderNo;

    // 总价的整数部分
    private String totalPrice;

    // 总价的小数部分
    private String totalPriceDecimal;

    // 实付的整数部分
    private String actualPrice;

    // 实付的小数部分
    private String actualPriceDecimal;

    private String applicantName;

    private String status;

    /**
     * Despite the singular name this is the list of products in the order; it stays null unless
     * set.
     */
    private List<Product> product;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getTotalPriceDecimal() {
        return totalPriceDecimal;
    }

    public void setTotalPriceDecimal(String totalPriceDecimal) {
        this.totalPriceDecimal = totalPriceDecimal;
    }

    public String getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
    }

    public String getActualPriceDecimal() {
        return actualPriceDecimal;
    }

    public void setActualPriceDecimal(String actualPriceDecimal) {
        this.actualPriceDecimal = actualPriceDecimal;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<Product> getProduct() {
        return product;
    }

    public void setProduct(List<Product> product) {
        this.product = product;
    }

    /**
     * 订单里的一个产品与它的被保人
     */
    public static class Product implements Serializable {
        /**
         * Public field read and written directly, without getters.
         */
        public String productName;
        /**
         * Price kept as a single text value, not split into parts like the order totals.
         */
        public String productPrice;
        /**
         * Each insured person is wrapped in InsuredName rather than stored as a bare String.
         */
        public List<InsuredName> insuredName;
    }

    /**
     * 被保人姓名
     */
    public static class InsuredName implements Serializable {
        /**
         * The insured person's name, reached through the public field.
         */
        public String name;
    }
}

/*
 * Groups everything about one order: the redemption record, its delivery record, the list of
 * per-gift detail lines and a list of virtual recharge entries. It only stores and returns these
 * references, passing the same list objects in and out without copying, and it does not check that
 * the details belong to the order.
 */
package com.prirator.xyz.business.intergralmall.beans;

import java.util.List;

public class OrderBean {

    /**兑换单对象*/
    private GiftRedeemRecord giftOrder;
    /**派发单对象*/
    private GiftDeliveryDetails giftDelivery;
    /**兑换单明细清单*/
    private List<GiftRedeemRecordDetails> giftOrderDetails;
    /**虚拟充值信息*/
    private List<GiftVirtualShows> giftVirtualShows;

    /**
     * Returns the stored list itself, so edits through it change this bean.
     */
    public List<GiftRedeemRecordDetails> getGiftOrderDetails() {
        return giftOrderDetails;
    }

    public void setGiftOrderDetails(List<GiftRedeemRecordDetails> giftOrderDetails) {
        this.giftOrderDetails = giftOrderDetails;
    }

    public GiftDeliveryDetails getGiftDelivery() {
        return giftDelivery;
    }

    public void setGiftDelivery(GiftDeliveryDetails giftDelivery) {
        this.giftDelivery = giftDelivery;
    }

    public GiftRedeemRecord getGiftOrder() {
        return giftOrder;
    }

    public void setGiftOrder(GiftRedeemRecord giftOrder) {
        this.giftOrder = giftOrder;
    }

    public List<GiftVirtualShows> getGiftVirtualShows() {
        return giftVirtualShows;
    }

    public void setGiftVirtualShows(List<GiftVirtualShows> giftVirtualShows) {
        this.giftVirtualShows = giftVirtualShows;
    }
}

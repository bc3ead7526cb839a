/*
 * Collects the query values for one page of the mall home gift list and writes them as string
 * entries into an IRequestParam when buildRequestParams is called. Setters may be called in any
 * order before that call. Each build reads the current field values, so the same object can serve
 * the next page once pageNo is changed.
 */
package com.prirator.xyz.business.intergralmall.modules.params;

import com.prirator.xyz.business.intergralmall.beans.OrderType;
import com.prirator.xyz.business.intergralmall.modules.interfaces.IAllGiftBuildParam;
import com.teldeno.xyz.function.http.interfaces.IRequestParam;

/**
 * 积分商城首页礼品列表构造参数实现
 */
public class AllGiftBuildParam implements IAllGiftBuildParam {

    /**
     * Fixed and not settable, so every request sends "20".
     */
    private static final int pageSize = 20; //默认一页最多数量20

    private String loginId;
    private String points;
    private String orderType = "0"; //0为智能排序 1为积分排序
    private String classKey;
    private String giftAttribute; //0为非特推
    private int pageNo = 1;
    //使用渠道 1-web 2-mobile 空默认为mobile
    private String channel;


    public AllGiftBuildParam(String loginId) {
        this.loginId = loginId;
        // Replaces the "0" field default, so a new object sends the key of OrderType.QZ until
        // setOrderType is called.
        orderType = "" + OrderType.QZ.getKey();
    }

    @Override
    public int getPageNo() {
        return pageNo;
    }

    @Override
    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    @Override
    public void setPoints(String points) {
        this.points = points;
    }

    @Override
    public String getClassKey() {
        return classKey;
    }

    @Override
    public void setClassKey(String classKey) {
        this.classKey = classKey;
    }

    @Override
    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    @Override
    public String getOrderType() {
        return orderType;
    }

    @Override
    public void setGiftAttribute(String giftAttribute) {
        this.giftAttribute = giftAttribute;
    }

    @Override
    public void setChannel(String channel) {
        this.channel = channel;
    }

    @Override
    public void buildRequestParams(IRequestParam param) {
        param.put("loginId", loginId);
        // Numbers are turned into strings here, e.g. page 2 is sent as "2"; fields that were never
        // set are passed on as null.
        param.put("pageNo", "" + pageNo);
        param.put("pageSize", pageSize + "");
        param.put("points", points);
        param.put("orderType", orderType);
        param.put("classKey", classKey);
        param.put("giftAttribute", giftAttribute);
        param.put("channel", channel);
    }
}

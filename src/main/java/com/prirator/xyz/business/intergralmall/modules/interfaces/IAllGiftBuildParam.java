/*
 * Paging and filter parameters for the gift-list request: page, class key, gift attribute, points,
 * order type and channel.
 */
package com.prirator.xyz.business.intergralmall.modules.interfaces;

import com.teldeno.xyz.function.http.interfaces.IBuildParam;

public interface IAllGiftBuildParam extends IBuildParam {
    int getPageNo();
    void setPageNo(int pageNo);
    void setClassKey(String classKey);

    void setGiftAttribute(String attr);
    void setPoints(String points);
    void setOrderType(String orderType);
    void setChannel(String channel);
    String getClassKey();

    String getOrderType();
}

/*
 * Sends the gift calculation request for a chosen quantity and hands the parsed result back to the
 * caller. fullDate caches the gift id, promotion activity id and promotion type from a
 * GoodDetailBean, and setLoginId stores the user id. Both must run before requestCalculate, or the
 * request carries null values. requestCalculate posts those four cached fields plus the quantity
 * to /api/gift/calculate, parses the reply into CalculateResponse and forwards its buy count and
 * total point through the callback.
 */
package com.prirator.xyz.business.intergralmall.ui.dialog.imps;

import com.prirator.xyz.baselibrary.imps.parse.JsonParseToBean;
import com.prirator.xyz.business.intergralmall.beans.GoodDetailBean;
import com.prirator.xyz.business.intergralmall.request.CalculateResponse;
import com.prirator.xyz.business.intergralmall.ui.dialog.interfaces.IGoodDetaiCountConfirmM;
import com.teldeno.xyz.function.http.RequestUtil;
import com.teldeno.xyz.function.http.imps.CommonRequest;
import com.teldeno.xyz.function.http.imps.CommonResultCallBack;

public class GoodDetaiCountConfirmM implements IGoodDetaiCountConfirmM {
    /**
     * 用户id
     */
    private String loginId;
    /**
     * 礼品id
     */
    private String giftId;
    /**
     * 促销活动id
     */
    private String activityId;
    /**
     * 促销活动类型
     */
    private String activityType;

    /**
     * 解析缓存,接口所需要的字段
     *
     * @param detailBean
     */
    public void fullDate(GoodDetailBean detailBean) {
        giftId = detailBean.getGiftInfo().getGiftId();
        activityId = detailBean.getGiftInfo().getPromotActivityIdEn();
        activityType = "" + detailBean.getGiftInfo().getPromotType();
    }

    /**
     * 设置登录Id
     *
     * @param id
     */
    public void setLoginId(String id) {
        loginId = id;
    }

    @Override
    public void requestCalculate(int count, OnRequestCalculateCallBack calculateCallBack) {
        CommonRequest requestParam = new CommonRequest("/api/gift/calculate", map -> {
            map.put("loginId", loginId);
            map.put("giftId", giftId);
            map.put("activityId", activityId);
            map.put("activityType", activityType);
            map.put("giftNum", "" + count);
        });

        RequestUtil.post(requestParam, new CommonResultCallBack<CalculateResponse>(
                new JsonParseToBean<>(CalculateResponse.class)) {
            @Override
            protected void callBack(boolean success, String code, CalculateResponse response) {
                // The callback fires only on success and always passes true; on failure the caller
                // is never notified, so it keeps whatever it showed before.
                if (success) {
                    calculateCallBack.callBack(true, response.getBuyCount(), response.getTotalPoint());
                }
            }
        });
    }
}

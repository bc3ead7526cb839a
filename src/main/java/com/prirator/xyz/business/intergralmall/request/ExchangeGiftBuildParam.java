/*
 * Builds the request parameters for a gift exchange. It puts loginId, giftId and the promotion id
 * first, then adds every entry from the caller's remark map.
 */
package com.prirator.xyz.business.intergralmall.request;

import com.teldeno.xyz.function.http.interfaces.IBuildParam;
import com.teldeno.xyz.function.http.interfaces.IRequestParam;

import java.util.HashMap;

/**
 *
 * 礼品兑换接口
 */

public class ExchangeGiftBuildParam implements IBuildParam {

    private final String loginId;
    //礼品id
    private final String giftId;
    //超级优惠的 id
    private String promotActivityIdEn;
    //兑换备注信息
    private final HashMap<String, String> parammap;

	public ExchangeGiftBuildParam(String loginId, String giftId, String promotActivityIdEn, HashMap<String, String> parammap) {
        this.loginId = loginId;
        this.giftId = giftId;
        this.promotActivityIdEn = promotActivityIdEn;
        // The map is kept by reference, so entries the caller adds before the request is built are
        // also sent.
        this.parammap = parammap;
    }

    @Override
    public void buildRequestParams(IRequestParam param) {
        param.put("loginId", loginId);
        param.put("giftId", giftId);
        param.put("promotActivityIdEn", promotActivityIdEn);
        // The caller's map is added after the three fixed keys, so how a clashing key is resolved
        // depends on IRequestParam.
        param.putAll(parammap);
    }
}

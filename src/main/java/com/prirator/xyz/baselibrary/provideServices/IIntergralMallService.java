/*
 * Declares three mall navigation calls: one taking an int requestCode, one opening a gift by ids,
 * and one listing gifts by four filter strings.
 */
package com.prirator.xyz.baselibrary.provideServices;

import android.content.Context;

import com.prirator.xyz.baselibrary.IService;

/**
 * 积分商城服务
 */
public interface IIntergralMallService extends IService {

    void jumpToIntegralMall(Context context, int requestCode);

    void jumpGoodDetail(Context context, String giftId, String promotActivityIdEn);

    void jumpAllGiftActivity(Context context, String classKey, String orderType, String giftAttribute, String channel);

}

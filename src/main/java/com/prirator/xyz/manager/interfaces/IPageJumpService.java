package com.prirator.xyz.manager.interfaces;

import android.content.Context;

import com.prirator.xyz.baselibrary.beans.ProductDetailFromType;
import com.prirator.xyz.ui.surrender.beans.SurrenderDto;

/**
 * 处理特殊页面（非常用页面）跳转的接口
 */
public interface IPageJumpService {
    void turnToProductDetailPager(IPagerJumpInfo iPagerJumpInfo, String planId, ProductDetailFromType type);

    void turnToInsuredFlowPager(IPagerJumpInfo iPagerJumpInfo, String policyId, String orderId);

    void turnToAppWebActivity(IPagerJumpInfo iPagerJumpInfo, String turl);

    /**
     * Takes a bare Context, so no flags or result code apply to this jump.
     */
    void turnToWebActivity(Context context,String turl);

    void turnToCouponListPager(IPagerJumpInfo iPagerJumpInfo);

    void turnToCampencateDetail(IPagerJumpInfo iPagerJumpInfo, String guid);

    void turnToIntegralCenterPager(IPagerJumpInfo iPagerJumpInfo);

    void turnToOrderConfirmPager(IPagerJumpInfo iPagerJumpInfo, String orderId);

    void turnToOrderCollectionPager(IPagerJumpInfo iPagerJumpInfo);

    /**
     * Two overloads reach the same page: one sends an id and edit flag, the other sends the whole
     * SurrenderDto.
     */
    void turnToApplyMaterialActivity(IPagerJumpInfo iPagerJumpInfo, String guid, boolean editState);

    void turnToApplyMaterialActivity(IPagerJumpInfo iPagerJumpInfo, SurrenderDto surrenderDto);

    void turnToApplySucessActivity(IPagerJumpInfo iPagerJumpInfo, String guid);
}

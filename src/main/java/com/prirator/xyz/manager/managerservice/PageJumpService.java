package com.prirator.xyz.manager.managerservice;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.beans.ProductDetailFromType;
import com.prirator.xyz.baselibrary.provideServices.IAppJumpService;
import com.prirator.xyz.baselibrary.provideServices.IReactService;
import com.prirator.xyz.baselibrary.utils.AppUtils;
import com.prirator.xyz.manager.interfaces.IPageJumpService;
import com.prirator.xyz.manager.interfaces.IPagerJumpInfo;
import com.prirator.xyz.ui.general.activity.PureWebViewActivity;
import com.prirator.xyz.ui.general.activity.WebViewActivity;
import com.prirator.xyz.ui.onlineReport.activity.CampencateDetailActivity;
import com.prirator.xyz.ui.surrender.activitys.ApplyMaterialActivity;
import com.prirator.xyz.ui.surrender.activitys.ApplySurrenderSucess;
import com.prirator.xyz.ui.surrender.beans.SurrenderDto;
import com.prirator.xyz.ui.usercenter.integral.activitys.IntegralCenterActivty;
import com.prirator.xyz.ui.usercenter.ordercollection.OrderCollectionActivity;

/**
 * 处理所用跳转的实现类
 */
class PageJumpService implements IPageJumpService {

    /**
     * 跳转页面的最后一步
     * @param intent
     */
    private void turnTopager(IPagerJumpInfo jumpInfo, Intent intent) {
        // -1 is the "no result wanted" marker. Any other code starts the page for a result, so the
        // calling Activity gets it back in onActivityResult.
        if(jumpInfo.getResultCode() == -1) {
            jumpInfo.getContext().startActivity(intent);
        } else {
            // startActivityForResult exists only on Activity, so the context is checked before the
            // cast.
            if(jumpInfo.getContext() instanceof  Activity) {
                ((Activity)jumpInfo.getContext()).startActivityForResult(intent, jumpInfo.getResultCode());
            }
        }

    }

    /**
     * 产品详情页面的跳转
     *
     * @param iPagerJumpInfo
     * @param planId    计划书id
     * @param fromType  透传参数 表示 之前页面的状态
     */
    @Override
    public void turnToProductDetailPager(IPagerJumpInfo iPagerJumpInfo, String planId, ProductDetailFromType fromType) {
        // String.valueOf turns a null planId into the text "null" before it reaches the React
        // service.
        GlobalServiceManager.getService(IReactService.class).gotoProductDetailPage(iPagerJumpInfo.getContext(), String.valueOf(planId), fromType);
    }

    /**
     * 跳转到保单的正确路径
     * @param iPagerJumpInfo  页面跳转需要携带的参数填充
     * @param policyId   保单ID
     * @param orderId 订单id
     */
    @Override
    public void turnToInsuredFlowPager(IPagerJumpInfo iPagerJumpInfo, String policyId, String orderId) {
        GlobalServiceManager.getService(IReactService.class).gotoOrderPage(iPagerJumpInfo.getContext(),orderId);
    }

    /**
     * 页面跳转到app内web页面  （跳转到本项目内的webview页面）
     * @param iPagerJumpInfo
     * @param jumpUrl
     */
    @Override
    public void turnToAppWebActivity(IPagerJumpInfo iPagerJumpInfo, String jumpUrl) {
        // Xyz web URIs open WebViewActivity through turnTopager, which applies the caller's flags
        // and result code. Other URLs go to PureWebViewActivity.gotoMe, which gets only the
        // context and URL.
        if(AppUtils.isXyzWebUri(jumpUrl)) {
            Intent intent = iPagerJumpInfo.getIntent();
            // Setting the component makes the intent explicit, so no intent filter is consulted.
            intent.setComponent(new ComponentName(iPagerJumpInfo.getContext(), WebViewActivity.class));
            intent.putExtra("jumpUrl", jumpUrl);
            turnTopager(iPagerJumpInfo, intent);
        } else {
            PureWebViewActivity.gotoMe(iPagerJumpInfo.getContext(), jumpUrl);
        }
    }

    /**
     * 跳转到外部浏览器
     * @param context
     * @param turl 跳转到外部浏览器的url
     */
    @Override
    public void turnToWebActivity(Context context, String turl) {
        // This implicit VIEW intent opens whatever app handles the URI's scheme. If none can,
        // startActivity throws ActivityNotFoundException.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(turl));
        context.startActivity(intent);
    }

    /**
     * 优惠券列表页面的跳转
     * @param iPagerJumpInfo
     */
    @Override
    public void turnToCouponListPager(IPagerJumpInfo iPagerJumpInfo) {
        // The coupon list is reached through the router URL, not an Activity class, so the jump
        // info's intent and result code are not used.
        String url = "xyz://m.mivaro.cn/coupon/list";
        GlobalServiceManager.getService(IAppJumpService.class).gotoRouterSystem(iPagerJumpInfo.getContext(), url);
    }

    /**
     * 跳转到理赔详情页面
     * @param iPagerJumpInfo
     * @param guid
     */
    @Override
    public void turnToCampencateDetail(IPagerJumpInfo iPagerJumpInfo,  String guid) {
        Intent intent = iPagerJumpInfo.getIntent();
        intent.setComponent(new ComponentName(iPagerJumpInfo.getContext(), CampencateDetailActivity.class));
        // Extras are looked up by key string, so a renamed key no longer matches what the
        // receiving page reads.
        intent.putExtra("claimisId", guid);
        turnTopager(iPagerJumpInfo, intent);
    }

    /**
     * 跳转到积分中心页面
     * @param iPagerJumpInfo
     */
    @Override
    public void turnToIntegralCenterPager(IPagerJumpInfo iPagerJumpInfo) {
        Intent intent = iPagerJumpInfo.getIntent();
        intent.setComponent(new ComponentName(iPagerJumpInfo.getContext(), IntegralCenterActivty.class));
        turnTopager(iPagerJumpInfo, intent);
    }

    @Override
    public void turnToOrderConfirmPager(IPagerJumpInfo iPagerJumpInfo, String orderId) {
        // Same React order-page call as turnToInsuredFlowPager, keyed by order id.
        GlobalServiceManager.getService(IReactService.class).gotoOrderPage(iPagerJumpInfo.getContext(),orderId);
    }

    /**
     * 订单列表页面的跳转
     * @param iPagerJumpInfo
     */
    @Override
    public void turnToOrderCollectionPager(IPagerJumpInfo iPagerJumpInfo) {
        Intent intent = iPagerJumpInfo.getIntent();
        intent.setComponent(new ComponentName(iPagerJumpInfo.getContext(), OrderCollectionActivity.class));
        turnTopager(iPagerJumpInfo, intent);
    }

    /**
     *  申请材料页面的跳转
     * @param iPagerJumpInfo 页面参数打包
     * @param guid  记录id
     * @param editState  是否可编辑
     */
    @Override
    public void turnToApplyMaterialActivity(IPagerJumpInfo iPagerJumpInfo,  String guid, boolean editState) {
        Intent intent = iPagerJumpInfo.getIntent();
        intent.setComponent(new ComponentName(iPagerJumpInfo.getContext(), ApplyMaterialActivity.class));
        // Same "surrenderDto_ID" key as in turnToApplySucessActivity. The other overload sends the
        // object under "surrenderDto" instead.
        intent.putExtra("surrenderDto_ID", guid);
        intent.putExtra("modify", editState);
        turnTopager(iPagerJumpInfo, intent);
    }

    /**
     * 申请材料页面的跳转
     * @param iPagerJumpInfo
     * @param surrenderInfo
     */
    @Override
    public void turnToApplyMaterialActivity(IPagerJumpInfo iPagerJumpInfo, SurrenderDto surrenderInfo) {
        Intent intent = iPagerJumpInfo.getIntent();
        intent.setComponent(new ComponentName(iPagerJumpInfo.getContext(), ApplyMaterialActivity.class));
        // Compiles only because SurrenderDto fits a Serializable or Parcelable putExtra overload.
        intent.putExtra("surrenderDto", surrenderInfo);
        turnTopager(iPagerJumpInfo, intent);
    }

    /**
     * 申请退保成功页面的跳转
     * @param iPagerJumpInfo
     * @param guid
     */
    @Override
    public void turnToApplySucessActivity(IPagerJumpInfo iPagerJumpInfo, String guid) {
        Intent intent = iPagerJumpInfo.getIntent();
        intent.setComponent(new ComponentName(iPagerJumpInfo.getContext(), ApplySurrenderSucess.class));
        intent.putExtra("surrenderDto_ID", guid);
        turnTopager(iPagerJumpInfo, intent);
    }
}

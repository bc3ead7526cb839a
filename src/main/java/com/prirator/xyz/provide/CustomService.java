package com.prirator.xyz.provide;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideBeans.product.PackPlanDto;
import com.prirator.xyz.baselibrary.provideServices.IAppJumpService;
import com.prirator.xyz.baselibrary.provideServices.ICustomService;
import com.prirator.xyz.manager.onlinecustomer.OnlineCustomerManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 在线客服。客服聊天的SDK不在工程内：带"url"的客服入口在网页中打开，其余入口提示客服暂不可用；
 * 没有聊天会话，所以发送消息与结束会话无事可做。未读数取自OnlineCustomerManager
 */
public class CustomService implements ICustomService {

    @Override
    public void gotoCustomerService(Context activity, Serializable message, int customId, String sourceName, Map groupQueueInfo) {
        Object url = groupQueueInfo == null ? null : groupQueueInfo.get("url");
        if (url != null && !TextUtils.isEmpty(url.toString())) {
            GlobalServiceManager.getService(IAppJumpService.class).jumpToWebViewActivity(activity, url.toString());
        } else {
            Toast.makeText(activity, "在线客服暂不可用，请拨打客服电话", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void gotoCustomerService(Context activity, HashMap queueInfo, int customId, String sourceName) {
        gotoCustomerService(activity, null, customId, sourceName, queueInfo);
    }

    @Override
    public boolean isHasMessage() {
        return OnlineCustomerManager.getInstences().getMessageCount() > 0;
    }

    @Override
    public void outMaiTong() {
    }

    @Override
    public String getUnReadMessageCount() {
        return String.valueOf(OnlineCustomerManager.getInstences().getMessageCount());
    }

    @Override
    public void sendViewMsg(LinearLayout v, String productName) {
    }

    @Override
    public void sendCardMsg(LinearLayout v, String productName) {
    }

    @Override
    public void getApplicationInit(Application application) {
    }

    @Override
    public void startRefreshUnReadMsg() {
    }

    @Override
    public void urlToCard(Context context, PackPlanDto product, int type) {
    }

    @Override
    public void setNotiMessage(boolean isVisibility) {
    }

    @Override
    public void sendCustomTextMsg(String str) {
    }
}

package com.prirator.xyz.provide;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideBeans.product.PackPlanDto;
import com.prirator.xyz.baselibrary.provideServices.IAppJumpService;
import com.prirator.xyz.baselibrary.provideServices.ICustomService;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.baselibrary.provideBeans.event.KeFuUnReadMsgNumChangeEvent;
import com.prirator.xyz.manager.onlinecustomer.OnlineCustomerManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import kefu.ChatSession;

import org.greenrobot.eventbus.EventBus;

/**
 * 在线客服。带"url"的客服入口在网页中打开，其余入口打开当前用户的客服聊天（ChatSession）；
 * 发送的消息交给该会话，未读数取自该会话，变化时发出KeFuUnReadMsgNumChangeEvent
 */
public class CustomService implements ICustomService {

    @Override
    public void gotoCustomerService(Context activity, Serializable message, int customId, String sourceName, Map groupQueueInfo) {
        Object url = groupQueueInfo == null ? null : groupQueueInfo.get("url");
        if (url != null && !TextUtils.isEmpty(url.toString())) {
            GlobalServiceManager.getService(IAppJumpService.class).jumpToWebViewActivity(activity, url.toString());
        } else {
            ChatSession.open(activity, loginId());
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
        ChatSession.end(loginId());
    }

    @Override
    public String getUnReadMessageCount() {
        int count = ChatSession.unread(loginId());
        if (count != OnlineCustomerManager.getInstences().getMessageCount())
            EventBus.getDefault().post(new KeFuUnReadMsgNumChangeEvent(String.valueOf(count)));
        return String.valueOf(count);
    }

    @Override
    public void sendViewMsg(LinearLayout v, String productName) {
        ChatSession.of(loginId()).send(productName, v);
    }

    @Override
    public void sendCardMsg(LinearLayout v, String productName) {
        ChatSession.of(loginId()).send(productName, v);
    }

    @Override
    public void getApplicationInit(Application application) {
    }

    @Override
    public void startRefreshUnReadMsg() {
        ChatSession.watchUnread(this::getUnReadMessageCount);
    }

    @Override
    public void urlToCard(Context context, PackPlanDto product, int type) {
        ChatSession.of(loginId()).send(product.getName() + "\n保险期间:" + product.getInsurePeriod() + "\n承保年龄:" + product.getAgePeriod()
                + "\n¥" + product.getDiscountPrice() + " (¥" + product.getMarketPrice() + ")", null);
    }

    @Override
    public void setNotiMessage(boolean isVisibility) {
    }

    @Override
    public void sendCustomTextMsg(String str) {
        ChatSession.of(loginId()).send(str, null);
    }

    private static String loginId() {
        return GlobalServiceManager.getService(ILoginService.class).getLoginId();
    }
}

/*
 * Declares customer-service chat operations: two overloads that open the service screen,
 * unread-message queries, message senders that take a LinearLayout or plain text, and
 * application-level setup and refresh calls.
 */
package com.prirator.xyz.baselibrary.provideServices;

import android.app.Application;
import android.content.Context;
import android.widget.LinearLayout;

import com.prirator.xyz.baselibrary.IService;
import com.prirator.xyz.baselibrary.provideBeans.product.PackPlanDto;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 客户服务
 */
public interface ICustomService extends IService {
    /**
     * 打开自定义服务
     *
     * @param activity
     */
    public void gotoCustomerService(Context activity, Serializable message, int customId, String sourceName, Map groupQueueInfo);

    /**
     * Passes queue information as a single HashMap and has no message argument, unlike the
     * overload above, which takes a Serializable message plus a separate Map. Both keep the same
     * customId and sourceName.
     */
    public void gotoCustomerService(Context activity, HashMap queueInfo, int customId, String sourceName);

    public boolean isHasMessage();

    public void outMaiTong();

    /*查询未读消息条数*/
    public String getUnReadMessageCount();

    public void sendViewMsg(LinearLayout v, String productName);

    public void sendCardMsg(LinearLayout v, String productName);

    public void getApplicationInit(Application application);

    public void startRefreshUnReadMsg();

    public void urlToCard(Context context, PackPlanDto product, int type);

    public void setNotiMessage(boolean isVisibility);

    public void sendCustomTextMsg(String str);
}

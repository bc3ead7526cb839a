/*
 * Reports clicks on messages. The caller sets a click type and one or more message ids, and
 * buildRequestParams sends login ids from two sources, the click type's number when one is set,
 * and each id under the repeated messageId key.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.manager.SYSUserManagerImp;
import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

/**
 * 消息点击请求
 */

public class MessageClickToRedReq extends Request {
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String[] getMessageId() {
        return messageId;
    }

    /**
     * A call with no arguments stores an empty array, which buildRequestParams treats like null
     * and sends no ids.
     */
    public void setMessageId(String... messageId) {
        this.messageId = messageId;
    }

    public ClickType getClickType() {
        return clickType;
    }

    public void setClickType(ClickType clickType) {
        this.clickType = clickType;
    }

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 消息ID
     */
    private String[] messageId;

    private ClickType clickType;

    @Override
    protected void buildRequestParams(Params p) {
        // loginId comes from the ILoginService found through GlobalServiceManager, while userId
        // comes from SYSUserManagerImp.
        p.put("loginId", GlobalServiceManager.getService(ILoginService.class).getLoginId());
        p.put("userId", SYSUserManagerImp.getUserLoginId());
        // A null click type leaves the clickType key out entirely.
        if (clickType != null) {
            p.put("clickType", clickType.type);
        }
        if (messageId != null && messageId.length > 0) {
            for (String id : messageId) {
                p.add("messageId", id);
            }
        }
    }

    @Override
    public String getApi() {
        return Api.API_MESSAGE_CLICK;
    }

    /**
     * The integer code, not the constant name, is what gets sent as clickType; for example,
     * XITONGSIMPLE sends 4.
     */
    public enum ClickType {
        // 运维点击
        YUNWEI(1),
        // 系统点击
        XITONG(2),
        // 运维单条点击
        YUNWEISIMPLE(3),
        // 系统单条点击
        XITONGSIMPLE(4);
        private int type;

        ClickType(int type) {
            this.type = type;
        }

    }
}

package com.prirator.xyz.model.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirator.xyz.network.params.Result;

import java.io.Serializable;
import java.util.Iterator;

/**
 * 接口返回的公共部分：ret为0表示成功，msg为提示信息
 */
public abstract class Response extends Result implements Serializable {
    private static final long serialVersionUID = 1L;

    private int ret;

    private String msg = "";

    /**
     * msg as the server sent it (e.g. the whole object)
     */
    private String msgContent;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * The server sends msg as an object such as {"loginId":"账号不存在"}: its first value is kept.
     * Plain text is kept as it is, null gives "".
     */
    public void setMsg(String msg) {
        this.msgContent = msg;
        if (msg == null) {
            this.msg = "";
            return;
        }
        try {
            Object parsed = JSON.parse(msg);
            if (parsed instanceof JSONObject) {
                Iterator<Object> values = ((JSONObject) parsed).values().iterator();
                this.msg = values.hasNext() ? String.valueOf(values.next()) : "";
                return;
            }
        } catch (Exception e) {
            // 不是json，按原文
        }
        this.msg = msg;
    }

    public String getMsgContent() {
        return msgContent;
    }
}

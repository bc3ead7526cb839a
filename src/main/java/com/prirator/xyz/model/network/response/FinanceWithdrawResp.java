/*
 * Holds the server's reply to a withdrawal request. Success is judged only by result, so a reply
 * with result 0 passes validate even if msgTip also carries text.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.network.Response;

/**
 * 提现的响应：result为0时成功，否则msgTip为提示
 */
public class FinanceWithdrawResp extends Response {
    private static final long serialVersionUID = 1L;

    /**
     * If this is never set it stays 0, which validate treats as success.
     */
    private int result;

    private String msgTip;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsgTip() {
        return msgTip;
    }

    public void setMsgTip(String msgTip) {
        this.msgTip = msgTip;
    }

    @Override
    public boolean validate() {
        return result == 0;
    }
}

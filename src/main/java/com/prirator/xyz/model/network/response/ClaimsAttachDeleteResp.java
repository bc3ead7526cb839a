/*
 * Response of deleting a claim attachment. Gson's SerializedName binds the JSON fields "msg" and
 * "ret" to msgX and retX, and msg is an object with its own msg and ret strings. validate() treats
 * any non-zero ret as success, and treats 0, including a ret absent from the JSON, as failure.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.network.Response;
import com.google.gson.annotations.SerializedName;

public class ClaimsAttachDeleteResp extends Response{
    /**
     * msg : {"msg":"错误代码","ret":"1"}
     */
    @SerializedName("msg")
    private MsgBean msgX;
    @SerializedName("ret")
    private int retX;

    @Override
    public boolean validate() {
        return retX != 0 ? true : false;
    }

    public MsgBean getMsgX() {
        return msgX;
    }

    public void setMsgX(MsgBean msgX) {
        this.msgX = msgX;
    }

    public int getRetX() {
        return retX;
    }

    public void setRetX(int retX) {
        this.retX = retX;
    }

    public static class MsgBean {
        /**
         * Inside the nested object ret is a string, unlike the top-level int ret.
         */
        @SerializedName("msg")
        private String msgX;
        @SerializedName("ret")
        private String retX;

        public String getMsgX() {
            return msgX;
        }

        public void setMsgX(String msgX) {
            this.msgX = msgX;
        }

        public String getRetX() {
            return retX;
        }

        public void setRetX(String retX) {
            this.retX = retX;
        }
    }
}

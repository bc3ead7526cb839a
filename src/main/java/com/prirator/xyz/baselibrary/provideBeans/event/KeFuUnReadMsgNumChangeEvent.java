/*
 * Event carrying an unread message count as a String, so it may hold any text or null rather than
 * a checked number. Its field has package access, so classes in this package can also read it
 * directly.
 */
package com.prirator.xyz.baselibrary.provideBeans.event;

public class KeFuUnReadMsgNumChangeEvent {
    String unReadMsgNum;

    public String getUnReadMsgNum() {
        return unReadMsgNum;
    }

    public void setUnReadMsgNum(String unReadMsgNum) {
        this.unReadMsgNum = unReadMsgNum;
    }

    public KeFuUnReadMsgNumChangeEvent(String unReadMsgNum) {
        this.unReadMsgNum = unReadMsgNum;
    }
}

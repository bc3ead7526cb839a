/*
 * Response holding a count of process reminders for claims; validate() passes only for a positive
 * count, so zero or negative counts are treated as invalid.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.network.Response;

public class ClaimsRemindResp extends Response {
    private int processRemindNum;

    public int getProcessRemindNum() {
        return processRemindNum;
    }

    public void setProcessRemindNum(int processRemindNum) {
        this.processRemindNum = processRemindNum;
    }

    @Override
    public boolean validate() {
        return processRemindNum > 0 ? true : false;
    }

}

/*
 * Builds request parameters for the calendar reminders call by adding every app id under the same
 * "appIds" key.
 */
package com.prirator.xyz.function.rn.net.request;

import com.teldeno.xyz.function.http.interfaces.IBuildParam;
import com.teldeno.xyz.function.http.interfaces.IRequestParam;

public class CalendarRemindersRequestParam implements IBuildParam {

    private String[] appIds;

    public CalendarRemindersRequestParam(String[] appIds) {
        this.appIds = appIds;
    }
    @Override
    public void buildRequestParams(IRequestParam params) {
        // One entry per id, e.g. {"1","2"} adds appIds=1 and appIds=2; an empty array adds
        // nothing.
        for (String appId : appIds) {
            params.add("appIds", appId);
        }
    }
}

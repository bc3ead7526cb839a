/*
 * Asks the claims process reminder endpoint for reminders of a given type, sending the current
 * login id. Two static helpers each build a type "1" request and handle its ClaimsRemindResp in
 * the onRequest callback. One reports the count to a listener; the other runs a Runnable.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.manager.SYSUserManagerImp;
import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.model.network.response.ClaimsRemindResp;
import com.prirator.xyz.network.configuration.Api;

public class ClaimsRemindReq extends Request {
    private String loginId;

    private String type;

    @Override
    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected void buildRequestParams(Params params) {
        // The login id comes from SYSUserManagerImp on each build, so the loginId field is never
        // sent.
        params.put("loginId" , SYSUserManagerImp.getUserLoginId());
        params.put("type" , this.type);
    }

    @Override
    public String getApi() {
        return Api.API_REVISIONCLAIMS_CLAIMSPROCESSREMIND;
    }

    public static void requestClaimsRemindCount(OnRequestRemindLis lis){
        ClaimsRemindReq req = new ClaimsRemindReq();
        req.setType("1");
        req.onRequest(ClaimsRemindResp.class , (response) -> {
            // The count stays 0 unless the response is non-null, passes validate and is a
            // ClaimsRemindResp, so a failed call still reaches the listener, with zero.
            int remindNum = 0;
            if(response != null && response.validate() && response instanceof ClaimsRemindResp){
                ClaimsRemindResp resp = (ClaimsRemindResp) response;
                remindNum = resp.getProcessRemindNum();
            }
            if(lis != null)
                lis.onRemind(remindNum);
        });
    }

    public static void clearClaimsRemind(Runnable runnable){
        ClaimsRemindReq req = new ClaimsRemindReq();
        req.setType("1");
        req.onRequest(ClaimsRemindResp.class , (response) -> {
            // instanceof is false for null, so the runnable runs only for a ClaimsRemindResp, and
            // without the validate check used in requestClaimsRemindCount.
            if(response instanceof ClaimsRemindResp){
                if(runnable != null)
                    runnable.run();
            }
        });
    }

    public interface OnRequestRemindLis{
        void onRemind(int remindNum);
    }
}

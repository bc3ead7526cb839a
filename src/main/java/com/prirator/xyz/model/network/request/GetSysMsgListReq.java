/*
 * Fetches a page of system messages. When the params are built, the login ID comes from
 * ILoginService and the user ID from SYSUserManagerImp. Page number and size come from the
 * setters. The optional read-state filter is sent under "Flag" only when a MsgFlag was set.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.manager.SYSUserManagerImp;
import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

public class GetSysMsgListReq extends Request{

    /**
     * Maps read state to the number sent as the filter: Read gives 1 and NOREAD gives 0.
     */
    public enum MsgFlag {
        Read, NOREAD;
        public int flag() {
            return this == Read ? 1 : 0;
        }
    }

    private String userId;
    private int pageNo;
    private int pageSize;
    private MsgFlag flag;

    public GetSysMsgListReq(){

    };


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public MsgFlag getFlag() {
        return flag;
    }

    public void setFlag(MsgFlag flag) {
        this.flag = flag;
    }

    @Override
    protected void buildRequestParams(Params params) {
        params.put("loginId", GlobalServiceManager.getService(ILoginService.class).getLoginId());
        params.put("userId", SYSUserManagerImp.getUserLoginId());
        // pageNo and pageSize are ints that stay 0 when their setters are not called.
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // A null flag leaves "Flag" out entirely, so no read-state filter is sent; note the
        // capital F in the key.
        if (flag != null)
            params.put("Flag", flag.flag());
    }

    @Override
    public String getApi() {
        return Api.API_MESSAGE_GETSYSMSGLIST;
    }

}

/*
 * Requests a page of the user's favorite plans. The caller sets the login ID, sort field, sort
 * mode, page number and page size through setters, and buildRequestParams copies all five strings
 * into the params for the favorite-plans endpoint.
 */
package com.prirator.xyz.model.network.request;

import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.network.configuration.Api;

/**
 * 获取收藏的方案列表
 */
public class CollectionsGetReq extends Request {
    
    private static final long serialVersionUID = 1L;
    private String loginId;//	String	登录ID	String	Y
    private String sortId;//	String	排序根据领域：
    // 根据收藏时间排序：createTime，
    // 根据产品名称排序：planName	String	Y
    private String sortMode;//	String	排序类型	String	Y
    /**
     * Page number and size are held as strings although the field notes list them as int, so
     * callers must format the numbers themselves.
     */
    private String pageNo;//	int	起始页	int	Y
    private String pageSize;//每页(条)数	int	Y
    
    public CollectionsGetReq() {}
    
    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }
    
    public void setSortId(String sortId) {
        this.sortId = sortId;
    }
    
    public void setSortMode(String sortMode) {
        this.sortMode = sortMode;
    }
    
    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }
    
    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
    
    @Override
    protected void buildRequestParams(Params params) {
        params.put("loginId", loginId);
        // sortId and sortMode go out exactly as the caller set them; nothing here checks them
        // against the allowed sort names.
        params.put("sortId", sortId);
        params.put("sortMode", sortMode);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
    }
    
    @Override
    public String getApi() {
        return Api.API_USER_FAVORITE_PLANS_GET;
    }
}

/*
 * Body of the my-gifts list request. The page number and page size are strings, so numeric page
 * counters must be converted before they are set.
 */
package com.prirator.xyz.business.intergralmall.request;

/**
 * 我的礼品列表的请求数据
 */
public class GiftListRequest {

    private String loginId;
    private String pageNo;
    private String pageSize;
    //礼品状态，空为全部
    private String status;

    /**
     * Identifies the user whose gifts are listed.
     */
    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

/*
 * Maps a GiftListRequest onto the parameters of the my-gifts list request, sending the optional
 * paging and status fields only when they hold text.
 */
package com.prirator.xyz.business.intergralmall.request;

import android.text.TextUtils;

import com.teldeno.xyz.function.http.interfaces.IBuildParam;
import com.teldeno.xyz.function.http.interfaces.IRequestParam;

/**
 *
 * 我的礼品列表
 */

public class MyGiftListParam implements IBuildParam {

    private GiftListRequest data;

    public MyGiftListParam(GiftListRequest data) {
        this.data = data;
    }

    @Override
    public void buildRequestParams(IRequestParam param) {
        // The loginId is always put, even when empty, and data must be non-null here. For example,
        // a status of "" is omitted entirely rather than sent as an empty value.
        param.put("loginId", data.getLoginId());
        if (!TextUtils.isEmpty(data.getPageNo())) {
            param.put("pageNo", data.getPageNo());
        }
        if (!TextUtils.isEmpty(data.getPageSize())) {
            param.put("pageSize", data.getPageSize());
        }
        if (!TextUtils.isEmpty(data.getStatus())) {
            param.put("status", data.getStatus());
        }
    }
}

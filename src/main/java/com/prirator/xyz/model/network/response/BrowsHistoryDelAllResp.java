/*
 * Response to clearing the browsing history; validate accepts it only when ret is 0.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.network.Response;

/**
 * 清空足迹的响应
 */
public class BrowsHistoryDelAllResp extends Response {
    private static final long serialVersionUID = 1L;

    @Override
    public boolean validate() {
        return getRet() == 0;
    }
}

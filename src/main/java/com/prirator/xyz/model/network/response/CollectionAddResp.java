/*
 * Response to adding a product to favourites; validate accepts it only when ret is 0.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.network.Response;

/**
 * 收藏产品的响应
 */
public class CollectionAddResp extends Response {
    private static final long serialVersionUID = 1L;

    @Override
    public boolean validate() {
        return getRet() == 0;
    }
}

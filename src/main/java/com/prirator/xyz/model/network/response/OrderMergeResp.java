/*
 * Reuses the fields of UserMobilesGetResp, passing validation once the inherited data field is
 * non-null.
 */
package com.prirator.xyz.model.network.response;

/**
 * 订单合并
 * 
 */
public class OrderMergeResp extends UserMobilesGetResp {
    @Override
    public boolean validate() {
        return data != null;
    }
}

/*
 * Response to editing a frequently used insured person, returning the updated FavoriteInsured
 * record.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.contact.FavoriteInsured;
import com.prirator.xyz.model.network.Response;

/**
 * 常用被保人修改
 */
public class InsuredUpdateResp extends Response {

    private static final long serialVersionUID = 1L;

    /**
     * 常用被保人信息
     */
    private FavoriteInsured favoriteInsured;

    public FavoriteInsured getFavoriteInsured() {
        return favoriteInsured;
    }

    public void setFavoriteInsured(FavoriteInsured favoriteInsured) {
        this.favoriteInsured = favoriteInsured;
    }

    @Override
    public boolean validate() {
        // Only the record's presence is required; its fields are not examined.
        return favoriteInsured != null;
    }

}

/*
 * Lists the user's frequently used insured persons, with the count kept as an unparsed string.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.model.contact.FavoriteInsured;
import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.util.XYZUtils;

import java.util.ArrayList;

/**
 * 常用被保人列表
 */
public class InsuredsGetResp extends Response {

    private static final long serialVersionUID = 1L;

    /**
     * 获取成功的常用被保人数量
     */
    private String total;

    /**
     * 获取成功的常用被保人列表
     * 
     */
    private ArrayList<FavoriteInsured> favoriteInsureds;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public ArrayList<FavoriteInsured> getFavoriteInsureds() {
        // When XYZUtils.isEmpty reports the stored list empty, a new ArrayList is returned in
        // place of the field, so callers get a list object, but items added to that substitute are
        // not kept in this response.
        return XYZUtils.isEmpty(favoriteInsureds) ? new ArrayList<FavoriteInsured>()
                : favoriteInsureds;
    }

    public void setFavoriteInsureds(ArrayList<FavoriteInsured> favoriteInsureds) {
        this.favoriteInsureds = favoriteInsureds;
    }

    @Override
    public boolean validate() {
        // 有可能没有被保人,json无此字段
        return true;
    }
}

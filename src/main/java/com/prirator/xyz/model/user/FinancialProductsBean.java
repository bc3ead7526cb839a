/*
 * Serializable bean for a financial product with a plan id, name, prices, a tail type and two
 * image URLs; getListBeans builds the whole list from the bundled financialProducts.json asset
 * with fastjson. The fields keep the raw price strings, while the price getters return text
 * formatted by PriceUtil.formatPriceWithoutUnit.
 */
package com.prirator.xyz.model.user;

import com.alibaba.fastjson.JSON;
import com.prirator.xyz.manager.SysApplication;
import com.prirator.xyz.util.PriceUtil;
import com.prirator.xyz.baselibrary.utils.StringUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 理财产品参数Bean
 */
public class FinancialProductsBean implements Serializable {

    private static final long serialVersionUID = -1216594301616199911L;

    private int planId;

    private String name;

    private String marketPrice;

    private String discountPrice;

    private String tailType;

    private String largeUrl;

    private String insComImgUrl;

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMarketPrice() {
        // The value is reformatted on every call; the stored string itself is never changed.
        return PriceUtil.formatPriceWithoutUnit(marketPrice);
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getDiscountPrice() {
        // Calls equals on tailType, so tailType must be set before this getter runs; when it is
        // "2" the formatted price gets the suffix "起", and any other value returns the formatted
        // price alone.
        if (tailType.equals("2")) {
            return PriceUtil.formatPriceWithoutUnit(discountPrice) + "起";
        }
        return PriceUtil.formatPriceWithoutUnit(discountPrice);
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getTailType() {
        return tailType;
    }

    public void setTailType(String tailType) {
        this.tailType = tailType;
    }

    public String getLargeUrl() {
        return largeUrl;
    }

    public void setLargeUrl(String largeUrl) {
        this.largeUrl = largeUrl;
    }

    public String getInsComImgUrl() {
        return insComImgUrl;
    }

    public void setInsComImgUrl(String insComImgUrl) {
        this.insComImgUrl = insComImgUrl;
    }

    /**
     * Each call reopens and reparses the asset; an IOException is printed and yields a new empty
     * list, so callers get a list rather than null in that case.
     */
    public static List<FinancialProductsBean> getListBeans() {
        try {
            String json = StringUtils.inputStream2String(SysApplication.getInstance().getAssets()
                    .open("financialProducts.json"));
            return JSON.parseArray(json, FinancialProductsBean.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new ArrayList<FinancialProductsBean>();
    }
}

/*
 * Builds read-only property details of an insured person from an order's Insured. Province and
 * city codes are resolved to area objects through XYZUtils, and everything else is copied as
 * given.
 */
package com.prirator.xyz.model.insure;

import com.prirator.xyz.model.insure.area.City;
import com.prirator.xyz.model.insure.area.Province;
import com.prirator.xyz.model.order.Insured;
import com.prirator.xyz.model.plan.HomeType;
import com.prirator.xyz.util.XYZUtils;

import java.io.Serializable;

/**
 * 被保人的房产信息：房屋类型、所在省市、详细地址和邮编（code）
 */
public class PropertyItem implements Serializable {

    private HomeType homeType;

    private Province province;

    private City city;

    private String address;

    private String code;

    /**
     * 取订单里被保人的房产信息
     */
    public PropertyItem(Insured insured) {
        // homeType stays null when the insured has no home type. Otherwise a new HomeType is
        // created holding only that value.
        if (insured.getHomeType() != null) {
            homeType = new HomeType();
            homeType.setValue(insured.getHomeType());
        }
        province = XYZUtils.getProvince(insured.getAssetsProvince());
        // The city is looked up inside the province found on the line above, so the province has
        // to be resolved first.
        city = XYZUtils.getCity(province, insured.getAssetsCity());
        address = insured.getAssetsAddress();
        // The insured's zip code is stored in the field named code.
        code = insured.getZipCode();
    }

    public HomeType getHomeType() {
        return homeType;
    }

    public Province getProvince() {
        return province;
    }

    public City getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getCode() {
        return code;
    }
}

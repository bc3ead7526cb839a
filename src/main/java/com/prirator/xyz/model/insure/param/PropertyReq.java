/*
 * Holds a property insurance address and home type and writes them into the insured's
 * insureds[idx].* keys. Each field is sent only when its matching Plan flag is on, so the Plan
 * must be set through setPlan before InsuredReq calls buildParams.
 */
package com.prirator.xyz.model.insure.param;

import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.plan.Plan;

public class PropertyReq extends Params {

    private static final long serialVersionUID = 1L;

    /**
     * 房屋类型
     */
    private String homeType;
    /**
     * 省
     */
    private String assetsProvince;
    /**
     * 城市
     */
    private String assetsCity;
    /**
     * 邮政编码
     */
    private String zipCode;
    /**
     * 财产地址
     */
    private String assetsAddress;

    /**
     * Read by buildParams without a null check.
     */
    private Plan plan;


    public void setPlan(Plan plan) {
        this.plan = plan;
    }

    public void setHomeType(String homeType) {
        this.homeType = homeType;
    }

    public void setAssetsProvince(String assetsProvince) {
        this.assetsProvince = assetsProvince;
    }

    public void setAssetsCity(String assetsCity) {
        this.assetsCity = assetsCity;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public void setAssetsAddress(String assetsAddress) {
        this.assetsAddress = assetsAddress;
    }

    @Override
    public void buildParams(int idx, Params params) {
        // 如果需要映射房屋类型就进行映射
        if (plan.isNeedHomeTypeFlag()) {
            params.put(getKey(idx, "homeType"), homeType);
        }
        // 省，市，邮政编码，详细地址，如果存在映射（传字段），就进行映射
        if (plan.isNeedHomeProCityFlag()) {
            params.put(getKey(idx, "assetsProvince"), assetsProvince);
            params.put(getKey(idx, "assetsCity"), assetsCity);
        }
        if (plan.isNeedZipCodeFlag()) {
            params.put(getKey(idx, "zipCode"), zipCode);
        }
        if (plan.isNeedHomeAddressFlag()) {
            params.put(getKey(idx, "assetsAddress"), assetsAddress);
        }
    }

    private String getKey(int idx, String part) {
        return "insureds[" + idx + "]." + part;
    }

}

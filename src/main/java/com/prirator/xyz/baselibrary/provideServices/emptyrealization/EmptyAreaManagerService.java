/*
 * Placeholder area service that loads nothing: requestArea does no work, and every lookup,
 * description and JSON getter returns null, so callers walking from province to city to county
 * stop at the first null.
 */
package com.prirator.xyz.baselibrary.provideServices.emptyrealization;

import com.prirator.xyz.baselibrary.provideServices.IAreaManagerService;

public class EmptyAreaManagerService implements IAreaManagerService {
    @Override
    public void requestArea() {

    }

    @Override
    public Address findProvinceByCode(String code, boolean allNames) {
        return null;
    }

    @Override
    public Address findCityByCode(Address province, String code, boolean allNames) {
        return null;
    }

    @Override
    public Address findCountyByCode(Address city, String code, boolean allNames) {
        return null;
    }

    @Override
    public String getAddressDes(Address province, Address city, Address county) {
        return null;
    }

    @Override
    public String getAreaJson() {
        return null;
    }
}

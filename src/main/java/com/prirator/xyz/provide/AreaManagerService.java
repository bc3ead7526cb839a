/*
 * Adapts AreaManager's province, city and county models to the shared Address tree. The city and
 * county lookups search the copied leaves rather than AreaManager, so each needs the Address found
 * one level above. Loading and the JSON form of the areas go straight to AreaManager, and
 * getAddressDes joins the names found.
 */
package com.prirator.xyz.provide;

import com.prirator.xyz.baselibrary.provideServices.IAreaManagerService;
import com.prirator.xyz.manager.AreaManager;
import com.prirator.xyz.model.insure.area.City;
import com.prirator.xyz.model.insure.area.County;
import com.prirator.xyz.model.insure.area.Province;

import java.util.ArrayList;
import java.util.List;

/**
 * Area lookups over AreaManager. A found province comes with its cities, and each city with its
 * counties, as leaves, so the next level is searched inside the one before.
 */
public class AreaManagerService implements IAreaManagerService {

    @Override
    public void requestArea() {
        AreaManager.getInstance().syncLoadArea();
    }

    @Override
    public String getAreaJson() {
        return AreaManager.getInstance().getRNAreJson();
    }

    /**
     * allNames searches only the full list (with districts and towns); otherwise the short list is
     * searched first.
     */
    @Override
    public Address findProvinceByCode(String code, boolean allNames) {
        Province province = allNames ? AreaManager.getInstance().getNewProvince(code) : AreaManager.getInstance().getProvince(code);
        if (province == null) {
            return null;
        }
        Address address = new Address(province.getName(), province.getCode());
        // leaves is always a list, empty when the province has no cities, so callers can iterate
        // without a null check; the same holds for each city.
        address.leaves = new ArrayList<>();
        if (province.getLeaves() != null) {
            for (City city : province.getLeaves()) {
                Address cityAddress = new Address(city.getName(), city.getCode());
                cityAddress.leaves = new ArrayList<>();
                if (city.getLeaves() != null) {
                    for (County county : city.getLeaves()) {
                        cityAddress.leaves.add(new Address(county.getName(), county.getCode()));
                    }
                }
                address.leaves.add(cityAddress);
            }
        }
        return address;
    }

    @Override
    public Address findCityByCode(Address province, String code, boolean allNames) {
        // The city is searched only among the given province's copied leaves, so a code belonging
        // to another province's city gives null.
        return province == null ? null : findLeaf(province.leaves, code);
    }

    @Override
    public Address findCountyByCode(Address city, String code, boolean allNames) {
        return city == null ? null : findLeaf(city.leaves, code);
    }

    private Address findLeaf(List<Address> leaves, String code) {
        // A null code matches nothing; codes are compared as exact strings, and the first match
        // wins.
        if (leaves == null || code == null) {
            return null;
        }
        for (Address leaf : leaves) {
            if (code.equals(leaf.code)) {
                return leaf;
            }
        }
        return null;
    }

    @Override
    public String getAddressDes(Address province, Address city, Address county) {
        StringBuilder des = new StringBuilder();
        // Names are joined with no separator, and null levels or names are skipped; province A, a
        // null city and county C give AC.
        for (Address address : new Address[]{province, city, county}) {
            if (address != null && address.name != null) {
                des.append(address.name);
            }
        }
        return des.toString();
    }
}

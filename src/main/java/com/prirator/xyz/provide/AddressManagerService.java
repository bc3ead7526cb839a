/*
 * Opens the address list by handing a fixed router URI to the registered jump service, and can
 * turn province, city and county codes into a readable address through the area service.
 */
package com.prirator.xyz.provide;

import android.app.Activity;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.manager.interfaces.IActivityCallBackManager;
import com.prirator.xyz.baselibrary.provideServices.IAddressManagerService;
import com.prirator.xyz.baselibrary.provideServices.IAppJumpService;
import com.prirator.xyz.baselibrary.provideServices.IAreaManagerService;

public class AddressManagerService implements IAddressManagerService {

    @Override
    public void openAddressmanager(Activity context, Address address, IActivityCallBackManager iActivityCallBackManager, OnAddressCallBack onAddressCallBack, String productId) {
        // When AppJumpService is the registered service, a URI the router cannot handle falls back
        // to a web view.
        GlobalServiceManager.getService(IAppJumpService.class).gotoRouterSystem(context, "xyz://m.mivaro.cn/address/list");
    }

    private String getAddressDes(String provinceCode, String cityCode, String countyCode) {

        IAreaManagerService iAreaManagerService = GlobalServiceManager.getService(IAreaManagerService.class);

        // Each lookup feeds the next: the city is searched inside the found province and the
        // county inside the found city, so a wrong province code affects both later lookups.
        IAreaManagerService.Address province = iAreaManagerService.findProvinceByCode(provinceCode, true);
        IAreaManagerService.Address city = iAreaManagerService.findCityByCode(province, cityCode, true);
        IAreaManagerService.Address county = iAreaManagerService.findCountyByCode(city, countyCode, true);

        return iAreaManagerService.getAddressDes(province, city, county);
    }

}

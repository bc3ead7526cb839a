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
        // Goes through the registered IAppJumpService, so the address list opens via the router
        // URI and its web fallback.
        GlobalServiceManager.getService(IAppJumpService.class).gotoRouterSystem(context, "xyz://m.mivaro.cn/address/list");
    }

    /**
     * Each lookup takes the previous level's result, so the province must resolve before the city
     * and the city before the county. The description is built from all three.
     */
    private String getAddressDes(String provinceCode, String cityCode, String countyCode) {

        IAreaManagerService iAreaManagerService = GlobalServiceManager.getService(IAreaManagerService.class);

        IAreaManagerService.Address address1 = iAreaManagerService.findProvinceByCode(provinceCode, true);
        IAreaManagerService.Address address2 = iAreaManagerService.findCityByCode(address1, cityCode, true);
        IAreaManagerService.Address address3 = iAreaManagerService.findCountyByCode(address2, countyCode, true);

        return iAreaManagerService.getAddressDes(address1, address2, address3);
    }

}

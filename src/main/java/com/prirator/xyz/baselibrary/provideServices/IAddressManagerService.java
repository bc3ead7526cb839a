/*
 * Declares an IService contract that opens an address screen from an Activity. The open method
 * returns void, so the only way an Address reaches the caller is OnAddressCallBack.
 */
package com.prirator.xyz.baselibrary.provideServices;

import android.app.Activity;

import com.prirator.xyz.baselibrary.IService;
import com.prirator.xyz.baselibrary.manager.interfaces.IActivityCallBackManager;

public interface IAddressManagerService extends IService {

    /**
     * Plain holder with two public mutable String fields and no constructor, so both start as null
     * until set.
     */
    class Address {
        public String addressDes;
        public String addressId;
    }

    interface OnAddressCallBack {
        public void callBack(Address address);
    }

    /**
     * 地址管理页面
     *
     * @param activity
     * @param language 语言默认为简体,english为English
     * @param callBack
     */
    public void openAddressmanager(Activity activity, Address address, IActivityCallBackManager callBackManager, OnAddressCallBack callBack, String language);
}

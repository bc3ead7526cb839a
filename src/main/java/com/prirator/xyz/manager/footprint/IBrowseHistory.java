/*
 * Contract for adding, paging and clearing the user's browsed plan records, with every result
 * delivered through a callback instead of a return value.
 */
package com.prirator.xyz.manager.footprint;

import com.prirator.xyz.baselibrary.provideBeans.product.PackPlanDto;

import java.util.List;

public interface IBrowseHistory {

    void add(PackPlanDto packPlan, OnCallback callback);

    void getBrowseRecords(OnGetBrowseRecodeCallBack onGetBrowseRecodeCallBack);

    /**
     * pageIndex and pageSize select one page; the web implementation's no-page overload asks for
     * page 1 of 10.
     */
    void getBrowseRecords(int pageIndex, int pageSize, OnGetBrowseRecodeCallBack back);

    void deleteAll(OnCallback callback);


    interface OnCallback {
        void onCallBack(boolean success);
    }

    interface OnGetBrowseRecodeCallBack {
        void onCallBack(List<PackPlanDto> list, int total);

        void onNetworkError();
    }
}

/*
 * Browse records are PackPlanDto items. The reads come paged or unpaged and return a list plus a
 * total count, or else signal a network error. add and deleteAll report only a boolean result.
 */
package com.prirator.xyz.baselibrary.interfaces;

import com.prirator.xyz.baselibrary.provideBeans.product.PackPlanDto;

import java.util.List;

/**
 * Description: 浏览记录模块提供
 */

public interface IBrowseHistory {
    void add(PackPlanDto planDto,OnCallback callBack);
    void getBrowseRecords(int page,int pageSize, OnGetBrowseRecodeCallBack callBack);
    void getBrowseRecords(OnGetBrowseRecodeCallBack callBack);
    void deleteAll(OnCallback callBack);

    interface OnGetBrowseRecodeCallBack {
        void onCallBack(List<PackPlanDto> packPlanDtoList, int total);
        void onNetworkError();
    }

    interface OnCallback{
        void onCallBack(boolean result);
    }
}

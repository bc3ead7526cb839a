/*
 * Implements browse history against the server. Paging reads post the login id with page
 * parameters to the footprint search endpoint and parse the reply into a LikeProductBean whose
 * list and total reach the caller, while deleteAll sends a delete-all request. Adding records does
 * nothing here.
 */
package com.prirator.xyz.manager.footprint;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.imps.parse.JsonParseToBean;
import com.prirator.xyz.baselibrary.provideBeans.product.PackPlanDto;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.manager.bean.LikeProductBean;
import com.prirator.xyz.model.network.request.BrowsHistoryDelAllReq;
import com.prirator.xyz.model.network.response.BrowsHistoryDelAllResp;
import com.teldeno.xyz.function.http.RequestUtil;
import com.teldeno.xyz.function.http.imps.CommonRequest;
import com.teldeno.xyz.function.http.imps.CommonResultCallBack;
import com.teldeno.xyz.function.http.imps.FootBuildParam;

/**
 * 网络的记录方式
 */
public class WebBrowsHistory implements IBrowseHistory {

    @Override
    public void add(PackPlanDto packPlan, OnCallback callback) {
    }

    @Override
    public void getBrowseRecords(OnGetBrowseRecodeCallBack back) {
        // Defaults to the first page of ten records.
        getBrowseRecords(1, 10, back);
    }

    @Override
    public void getBrowseRecords(int pageIndex, int pageSize, OnGetBrowseRecodeCallBack callBack) {
        String userId = GlobalServiceManager.getService(ILoginService.class).getLoginId();
        // FootBuildParam takes page size before page index, the reverse of this method's parameter
        // order.
        FootBuildParam build = new FootBuildParam(String.valueOf(pageSize), String.valueOf(pageIndex), userId);
        RequestUtil.post(new CommonRequest("/api/footprint/v2/search", build),
                new CommonResultCallBack<LikeProductBean>(new JsonParseToBean<>(LikeProductBean.class)) {
                    @Override
                    protected void callBack(boolean success, String msg, LikeProductBean data) {
                        // On success the parsed list and total go to the caller; any failure is
                        // reported only as onNetworkError, without the message.
                        super.callBack(success, msg, data);
                        if (success) {
                            callBack.onCallBack(data.getPackPlanDtos(), data.getTotal());
                        } else {
                            callBack.onNetworkError();
                        }
                    }
                });
    }

    @Override
    public void deleteAll(OnCallback callback) {
        BrowsHistoryDelAllReq browsHistoryDelAllReq = new BrowsHistoryDelAllReq();
        browsHistoryDelAllReq.onRequest(BrowsHistoryDelAllResp.class, (resp) -> {
            // The callback fires only for a valid delete-all response; on any other outcome it is
            // never called, so no false result is ever delivered.
            if (resp instanceof BrowsHistoryDelAllResp && resp.validate()) {
                callback.onCallBack(true);
            }
        });
    }
}

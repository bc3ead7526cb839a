/*
 * Adds paging fields and a login id to a request's parameters. A null field is not added, because
 * RequestParam and EncodeRequestParam drop null values on put.
 */
package com.teldeno.xyz.function.http.imps;

import com.teldeno.xyz.function.http.interfaces.IBuildParam;
import com.teldeno.xyz.function.http.interfaces.IRequestParam;

public class FootBuildParam implements IBuildParam {
    private String pageSize;
    private String pageNo;
    private String loginId;

    public FootBuildParam(String pageSize,
                          String pageNo,
                          String loginId) {
        this.pageSize = pageSize;
        this.pageNo = pageNo;

        this.loginId = loginId;
    }

    @Override
    public void buildRequestParams(IRequestParam requestParam) {
        requestParam.put("pageSize", pageSize);
        requestParam.put("pageNo", pageNo);

        requestParam.put("loginId", loginId);
    }
}

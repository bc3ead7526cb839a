/*
 * Holds one advertisement position, fixed at construction, and writes it as the only parameter
 * whenever the HTTP layer asks this object to build its params.
 */
package com.prirator.xyz.model.network.request;

import com.teldeno.xyz.function.http.interfaces.IBuildParam;
import com.teldeno.xyz.function.http.interfaces.IRequestParam;

public class AppHomeAdvReq implements IBuildParam {

    private String advPosition;

    public AppHomeAdvReq(String advPosition) {
        this.advPosition = advPosition;
    }

    @Override
    public void buildRequestParams(IRequestParam params) {
        params.put("advPosition", advPosition);
    }
}

/*
 * A request with a fixed path whose parameters come from a list of IBuildParam builders, applied
 * in the given order.
 */
package com.teldeno.xyz.function.http.imps;

import com.teldeno.xyz.function.http.basic.Request;
import com.teldeno.xyz.function.http.interfaces.IBuildParam;
import com.teldeno.xyz.function.http.interfaces.IRequestParam;

/**
 * 使用通用参数简单构建对象
 */
public class CommonRequest extends Request {
    private final String url;
    private final IBuildParam[] buildParams;

    public CommonRequest(String url, IBuildParam... buildParams) {
        this.url = url;
        this.buildParams = buildParams;
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected void buildRequestParams(IRequestParam requestParam) {
        // A null array or null entries are skipped. A later builder that puts an existing key
        // replaces the earlier value.
        if (buildParams == null) return;
        for (IBuildParam buildParam : buildParams) {
            if (buildParam == null) continue;
            buildParam.buildRequestParams(requestParam);
        }
    }
}

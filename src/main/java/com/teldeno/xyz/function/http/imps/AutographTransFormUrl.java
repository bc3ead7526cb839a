/*
 * Rewrites a path or full URL into a signed URL on the configured host. transForm collects the
 * query parameters and signs them with the IAutograph. It then runs them through a private Request
 * subclass, whose getBuildParams encodes and signs them again before they are appended after "?".
 */
package com.teldeno.xyz.function.http.imps;

import android.net.Uri;

import com.teldeno.xyz.function.http.RequestUtil;
import com.teldeno.xyz.function.http.autograph.IAutograph;
import com.teldeno.xyz.function.http.autograph.NodeAutograph;
import com.teldeno.xyz.function.http.basic.Request;
import com.teldeno.xyz.function.http.common.interfaces.IHostPort;
import com.teldeno.xyz.function.http.interfaces.IRequestParam;
import com.teldeno.xyz.function.http.interfaces.ITransFormUrl;

import java.util.HashMap;

public class AutographTransFormUrl implements ITransFormUrl {
    private IHostPort hostPort = RequestUtil.getHostPort();
    private IAutograph autograph = NodeAutograph.get();

    public void setHostPort(IHostPort hostPort) {
        this.hostPort = hostPort;
    }

    public void setAutograph(IAutograph autograph) {
        this.autograph = autograph;
    }

    @Override
    public String transForm(String url) {
        // Any url containing "http" anywhere is treated as absolute; any other url gets the host
        // from hostPort as a prefix.
        String sourceUrl = (url.contains("http")) ? url : hostPort.getRealHost() + url;

        HashMap<String, String> params = new HashMap<>();
        Uri uri = Uri.parse(sourceUrl);
        // Only the first value of a repeated query name is kept, and values arrive already
        // decoded.
        for (String key : uri.getQueryParameterNames()) {
            params.put(key, uri.getQueryParameter(key));
        }

        autograph.encodeRequestParams(params);
        // Only the path is kept, so the returned URL starts with hostPort's host even for an
        // absolute input. For example, "/user?id=7" yields that host, then "/user?", then a query
        // holding id=7 plus whatever the signer adds.
        MyRequest myRequest = new MyRequest(uri.getPath(), params);
        myRequest.setHostPort(hostPort);
        myRequest.setAutograph(autograph);
        return myRequest.getRealUrl() + "?" + myRequest.getBuildParams();
    }

    private class MyRequest extends Request {
        private String url;
        private HashMap<String, String> params;

        public MyRequest(String url, HashMap<String, String> params) {
            this.url = url;
            this.params = params;
        }

        @Override
        protected String getUrl() {
            return url;
        }

        @Override
        protected void buildRequestParams(IRequestParam requestParam) {
            requestParam.putAll(params);
        }
    }
}

package com.prirator.xyz.baselibrary.router;

import android.net.Uri;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Mapping {
    private String id;
    private String pageName;
    private String host;
    private List<Scheme> schemes;
    private String netUrl;
    private String localUrl;
    private boolean needLogin;
    private String oldNetUrl;
    private List<RouteParam> routeParams;
    /**
     * Parameters collected for the current jump; they are cleared once the local uri has been
     * built.
     */
    private Map<String, String> params = new HashMap<>();

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public void setRouteParams(List<RouteParam> routeParams) {
        this.routeParams = routeParams;
    }

    public List<RouteParam> getRouteParams() {
        return routeParams;
    }

    public void setOldNetUrl(String oldNetUrl) {
        this.oldNetUrl = oldNetUrl;
    }

    public String getOldNetUrl() {
        // Null becomes an empty string so that isSame can concatenate it without producing the
        // text null.
        return oldNetUrl == null ? "" : oldNetUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public List<Scheme> getSchemes() {
        return schemes;
    }

    public void setSchemes(List<Scheme> schemes) {
        this.schemes = schemes;
    }

    public String getNetUrl() {
        return netUrl;
    }

    public void setNetUrl(String netUrl) {
        this.netUrl = netUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public void addParams(String key, String value) {
        params.put(key, value);
    }

    /**
     * Copies every query parameter of uri, overwriting any value already collected under the same
     * key.
     */
    public void buildUrlParams(Uri uri) {
        Set<String> set = uri.getQueryParameterNames();
        if (set != null && set.size() > 0) {
            for (String key : set) {
                addParams(key, uri.getQueryParameter(key));
            }
        }
    }

    /**
     * 获取原始mapping本地uri
     *
     * @return mapping uri
     */
    public Uri getMappingLocalUri() {
        // Fixed route parameters are put last, so they replace incoming query values that have the
        // same key.
        if (routeParams != null && routeParams.size() > 0) {
            for (RouteParam param : routeParams) {
                params.put(param.getKey(), param.getValue());
            }
        }
        String localUrl = getLocalUrl();
        Uri uri;
        Set<String> set = params.keySet();
        if (set.size() == 0) { // 无参数列表
            uri = Uri.parse("xyz://" + getHost() + localUrl);
        } else { // 构建参数列表
            StringBuilder sb = new StringBuilder();
            for (String key : set) {
                sb.append(key);
                sb.append("=");
                sb.append(Uri.encode(params.get(key)));
                sb.append("&");

            }
            uri = Uri.parse("xyz://" + getHost() + localUrl + "?" + sb.toString());
        }
        params.clear();
        return uri;
    }

    /**
     * 判断一个url是否与此mapping对应的网络url相同，忽略http与https的差异及查询参数
     *
     * @param otherUrl 需要比较的url
     */
    public boolean isSame(String otherUrl) {

        String url = otherUrl.replaceFirst("^https?", "xyz");
        if (url.contains("?"))
            url = url.substring(0, url.indexOf("?"));
        String mappingUrl = (getNetUrl().startsWith("/") ? "xyz://m.xyz.example" : "xyz://m.xyz.example/") + getNetUrl();
        String oldMappingUrl = (getOldNetUrl().startsWith("/") ? "xyz:/" : "xyz://") + getOldNetUrl();
        return url.equals(mappingUrl) || url.equals(oldMappingUrl);
    }

}

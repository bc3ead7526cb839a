/*
 * Base for signed requests: a subclass names its endpoint in getApi and writes its own values in
 * buildRequestParams. getParams runs that hook on a fresh Params, then adds the signature
 * parameters. Signing URL-encodes every value, passes the map to the NodeAutograph signer and puts
 * back what its getParamsMap returns. A static flag shared by all instances records the
 * node-or-original choice that the two switch methods set.
 */
package com.prirator.xyz.model.network;

import com.prirator.xyz.manager.SYSUserManagerImp;
import com.prirator.xyz.network.params.Url;
import com.teldeno.xyz.function.http.autograph.IAutograph;
import com.teldeno.xyz.function.http.autograph.NodeAutograph;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 封装了公共的请求参数：子类给出接口地址和自己的参数，这里加上签名参数
 */
public abstract class Request extends Url implements Serializable {
    private static final long serialVersionUID = 1L;

    // 请求走node服务（默认）还是原服务，由应用设置（AppSettingReq）切换
    private static boolean nodeReq = true;

    @Override
    public Params getParams() {
        // A new Params on each call means nothing carries over from an earlier build.
        Params params = new Params();
        buildRequestParams(params);
        // Signing follows building, because the signature covers the parameters the subclass added.
        encodeSystemRequestParams(params);
        return params;
    }

    /**
     * 只会用在子类构造自身某些接口自有的参数
     */
    protected abstract void buildRequestParams(Params params);

    /**
     * 切换为node服务的请求
     */
    public static void switchNodeReq() {
        nodeReq = true;
    }

    /**
     * 切换为原服务的请求
     */
    public static void switchXYZReq() {
        nodeReq = false;
    }

    /**
     * 当前登录用户的id
     */
    public String getLoginId() {
        return SYSUserManagerImp.getUserLoginId();
    }

    /**
     * 添加签名参数（appKey、ts、sig、v、deviceId、token、platform、appv），签名算法同新的网络请求
     */
    public void encodeSystemRequestParams(Params params) {
        // Only values present at this moment are in the map given to the signer; its returned
        // entries go back through Params.put, so String values reach RequestParams directly.
        for (Map.Entry<String, String> entry : sign(params.getMapParam()).entrySet()) {
            params.put(entry.getKey(), entry.getValue());
        }
    }

    /**
     * 不带业务参数的签名参数串，如 "appKey=..&ts=..&sig=.."，拼在图片等地址之后
     */
    public static String getEncodeRequestParamsString() {
        StringBuilder sb = new StringBuilder();
        // An empty map is signed, so no business value takes part. Each returned value is
        // URL-encoded for a query string, so "x y" becomes "x+y", and pairs are joined with "&".
        for (Map.Entry<String, String> entry : sign(new HashMap<String, String>()).entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=").append(encode(entry.getValue()));
        }
        return sb.toString();
    }

    /**
     * The signer signs the URL-encoded values, as the server reads them; returns the parameters it adds.
     */
    private static Map<String, String> sign(Map<String, String> params) {
        HashMap<String, String> encoded = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            encoded.put(entry.getKey(), encode(entry.getValue()));
        }
        IAutograph autograph = NodeAutograph.get();
        autograph.encodeRequestParams(encoded);
        return autograph.getParamsMap();
    }

    private static String encode(String value) {
        try {
            // Null becomes "" before encoding; with UTF-8, "a b&c" becomes "a+b%26c".
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}

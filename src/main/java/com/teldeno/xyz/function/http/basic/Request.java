/*
 * Builds a request's address and its signed, URL-encoded query string. Subclasses supply the path
 * and the parameters. getRealUrl joins that path to the host from the IHostPort. getBuildParams
 * fills an encoding wrapper, adds any extra parameters, hands an untagged copy to the IAutograph,
 * and writes the result back before joining everything into key=value pairs. Both methods
 * dereference hostPort or autograph, so setHostPort and setAutograph must be called first.
 */
package com.teldeno.xyz.function.http.basic;

import com.teldeno.xyz.function.http.autograph.IAutograph;
import com.teldeno.xyz.function.http.common.interfaces.IHostPort;
import com.teldeno.xyz.function.http.imps.EncodeRequestParam;
import com.teldeno.xyz.function.http.imps.RequestParam;
import com.teldeno.xyz.function.http.interfaces.IRequestParam;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class Request {
    private IHostPort hostPort;
    private IAutograph autograph;
    private HashMap<String, String> extralParam;    // 额外的请求参数，需要签名
    private boolean loopRequest;                    // 是否是循环请求

    public void setHostPort(IHostPort hostPort) {
        this.hostPort = hostPort;
    }

    public void setAutograph(IAutograph autograph) {
        this.autograph = autograph;
    }

    public boolean isLoopRequest() {
        return loopRequest;
    }

    /**
     * 设置是否为循环请求
     */
    public void setLoopRequest(boolean loopRequest) {
        this.loopRequest = loopRequest;
    }

    /**
     * 创建RequestParam实现类
     */
    protected IRequestParam createRequestParam() {
        return new RequestParam();
    }

    /**
     * 获取不带参数的请求地址
     *
     * @return url <code>String</code>
     */
    protected abstract String getUrl();

    /**
     * 设置请求参数
     *
     * @param requestParam 请求参数
     */
    protected abstract void buildRequestParams(IRequestParam requestParam);

    /**
     * 获取真实请求地址
     *
     * @return url <code>String</code>
     */
    public String getRealUrl() {
        String address = hostPort.getRealHost();
        return address + getUrl();
    }

    /**
     * 获取真实的请求参数
     *
     * @return 请求参数 <code>String</code>
     *
     * <p>方法描述：1 构建参数对象
     *           2 设置参数
     *           3 构建编码参数
     *           4 签名
     *           5 构建参数</p>
     */
    public String getBuildParams() {
        IRequestParam sourceRequestParam = createRequestParam();        // 1
        // Values put through this wrapper are URL-encoded and marked with a tag, so encoded values
        // can be told apart from raw ones.
        EncodeRequestParam encodeRequestParam = new EncodeRequestParam(sourceRequestParam);           //构建编码参数

        buildRequestParams(encodeRequestParam);     //2

        // Extra parameters go in after the subclass's, so an extra key replaces a subclass value
        // with the same name.
        buildExtralParam(extralParam, encodeRequestParam); //构建额外的参数，需要签名

        //签名
        Set<String> sourceKeySet = encodeRequestParam.keySet();
        HashMap<String, String> noTagMaps = new HashMap<>();
        HashMap<String, String> tagMaps = new HashMap<>();

        for (String key : sourceKeySet) {
            noTagMaps.put(key, encodeRequestParam.getNoTagValue(key));
            tagMaps.put(key, encodeRequestParam.get(key));
        }

        autograph.encodeRequestParams(noTagMaps); //4

        //替换
        encodeRequestParam.putAll(noTagMaps);
        // This putAll must come after the first one. The first re-encodes every untagged value in
        // noTagMaps, including the original parameters; this one restores their tagged values, so
        // only keys the signer added keep the new encoding.
        encodeRequestParam.putAll(tagMaps);

        //移除标签并构建参数
        return encodeRequestParam.build();
    }

    /**
     * 获取字节数组形式参数
     */
    public byte[] getBuildBytesParams() {
        return getBuildParams().getBytes();
    }

    /**
     * 添加额外的出参数，需要签名
     * 大部分是使用默认参数，当碰到需要签名的额外参数是可以用
     */
    public void putExtralParam(String key, String value) {
        // The map is created on first use; if this is never called, buildExtralParam sees null and
        // adds nothing.
        if (extralParam == null) extralParam = new HashMap<>();
        extralParam.put(key, value);
    }

    protected void buildExtralParam(Map<String, String> extralParam, IRequestParam requestParam) {
        if (extralParam == null) return;
        for (Object key : extralParam.keySet().toArray()) {
            requestParam.put((String) key, extralParam.get(key));
        }
    }
}

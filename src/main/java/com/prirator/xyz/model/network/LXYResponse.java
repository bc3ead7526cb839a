package com.prirator.xyz.model.network;

/**
 * 另一服务器（Host.lxxHost）的返回：Executer 先用 parseJson 处理返回文本，再解析成对象
 */
public abstract class LXYResponse extends Response {
    private static final long serialVersionUID = 1L;

    /**
     * No LXYResponse subclass and no call to that server is in the code, so its format is not
     * known here: the text goes on unchanged.
     */
    public static String parseJson(String json) {
        return json;
    }
}

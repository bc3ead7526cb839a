/*
 * Builds image URLs by prefixing a fixed host. getImgUrl gives host + "/image/" + id, and
 * appendHost joins the path unchanged, so a path without a leading slash runs straight into the
 * host name.
 */
package com.prirator.xyz.baselibrary.common;

import android.text.TextUtils;

/**
 * 图片服务器：由图片id得到图片地址
 */
public class ImageHost {
    /**
     * 图片服务器地址
     */
    private static final String HOST = "http://www.insureapp.example";

    /**
     * 图片id对应的地址，id为空时为 null
     */
    public static String getImgUrl(String picId) {
        if (TextUtils.isEmpty(picId)) {
            return null;
        }
        return HOST + "/image/" + picId;
    }

    /**
     * 图片路径加上图片服务器地址
     */
    public static String appendHost(String path) {
        return HOST + path;
    }
}

/*
 * Holds the route table read from the route_mapping_config.json asset and uses it to turn matching
 * web URIs into local URIs. searchMapping finds the entry, and getLocalUrl gives it the query
 * parameters before building the local URI.
 */
package com.prirator.xyz.baselibrary.router;

import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.prirator.xyz.baselibrary.common.XyzLogger;
import com.prirator.xyz.baselibrary.utils.AssertUtils;

import java.util.List;
import java.util.Set;

public class RouteMapping {
    private static final String TAG = "RouteMapping";

    private List<Mapping> mappingList;

    /**
     * 初始化配置表
     */
    public void init(final Context context) {
        // Parsing runs on a new thread. Until it finishes, or if reading fails and only a log
        // entry is written, the list is null, so getLocalUrl returns its input and searchMapping
        // returns null.
        new Thread() {
            @Override
            public void run() {
                try {
                    String json = AssertUtils.getAssertString(context, "route_mapping_config.json");
                    mappingList = JSON.parseArray(json, Mapping.class);

                } catch (Exception e) {
                    XyzLogger.e(TAG, "初始化映射表错误", e);
                }
            }
        }.start();
    }

    /**
     * 网络url是否是本地请求的url
     */
    public Uri getLocalUrl(Uri inputUri) {
        if (mappingList == null || mappingList.size() == 0) {
            return inputUri;
        }
        Mapping mapping = searchMapping(inputUri);
        if (mapping == null) {
            return inputUri;
        }
        // 构建参数
        Set<String> set = inputUri.getQueryParameterNames();
        if (set != null && set.size() > 0) {
            for (String key : set) {
                mapping.addParams(key, inputUri.getQueryParameter(key));
            }
        }
        // Building the local URI also clears the parameters that were just added.
        return mapping.getMappingLocalUri();
    }

    /**
     * 搜索配置表
     */
    public Mapping searchMapping(Uri uri) {
        if (mappingList == null) {
            return null;
        }
        Mapping matched = null;
        // The first entry in file order whose web URL matches wins.
        for (Mapping mapping : mappingList) { // 遍历配置表，按照网络url进行匹配
            if (mapping.isSame(uri.toString())) {
                matched = mapping;
                break;
            }
        }
        return matched;
    }

}

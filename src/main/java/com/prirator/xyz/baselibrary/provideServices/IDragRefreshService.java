/*
 * Single-method IService contract that returns an IReFreshLayout for a given Context, so callers
 * depend on the interface rather than a concrete layout class.
 */
package com.prirator.xyz.baselibrary.provideServices;

import android.content.Context;

import com.prirator.xyz.baselibrary.IService;
import com.prirator.xyz.baselibrary.interfaces.IReFreshLayout;

public interface IDragRefreshService extends IService {
    /**
     * 获取IReFreshLayout 默认可以下拉去搜索
     * @param context
     * @return
     */
    public IReFreshLayout getRefreshLayout(Context context);
}

package com.prirator.xyz.baselibrary.provideServices;

import android.content.Context;

import com.prirator.xyz.baselibrary.IService;

/**
 * 页面跳转服务
 */
public interface IPagerJumpService extends IService {

    /**
     * 是否支持该页面
     *
     * @param urlString
     * @return
     */
    public boolean jump(Context context, String urlString);
}

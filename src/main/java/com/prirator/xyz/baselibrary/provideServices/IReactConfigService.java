package com.prirator.xyz.baselibrary.provideServices;

import android.content.Context;

import com.prirator.xyz.baselibrary.IService;

/**
 * 提供设置应用相关服务
 */
public interface IReactConfigService extends IService {

    /***
     * 获取加载Rn的ip
     * @param context
     * @return
     */
    public String getRnCodeHost(Context context);

    /**
     * 设置Rn的ip
     * @param context
     * @param changeTo
     */
    public void setRnCodeHost(Context context, String changeTo);

}

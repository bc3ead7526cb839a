/*
 * One-method share contract: a Context plus a String-to-Object map in, nothing returned.
 */
package com.prirator.xyz.baselibrary.provideServices;

import android.content.Context;

import com.prirator.xyz.baselibrary.IService;

import java.util.Map;

/**
 * app分享服务
 */

public interface IAppShareService extends IService {
    public void share(Context context, Map<String, Object> json);
}

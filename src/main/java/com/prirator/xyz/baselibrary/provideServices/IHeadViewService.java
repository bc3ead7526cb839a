/*
 * One-method contract returning an Android View built for the given Context.
 */
package com.prirator.xyz.baselibrary.provideServices;

import android.content.Context;
import android.view.View;

import com.prirator.xyz.baselibrary.IService;

/**
 * 获取一个头像
 */
public interface IHeadViewService extends IService {
    public View getHeadView(Context context);
}

/*
 * Hook that styles the bar's root view while it is built.
 */
package com.prirator.xyz.baselibrary.views.titlebar;

import android.view.View;

/**
 * 设置导航栏背景
 */
public interface ISetNavigatorBackGround {
    void setBackGround(View view);
}

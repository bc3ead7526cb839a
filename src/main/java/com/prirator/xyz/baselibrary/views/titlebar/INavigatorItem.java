/*
 * One bar button; NavigatorManager skips an empty name and an icon id of 0.
 */
package com.prirator.xyz.baselibrary.views.titlebar;

import android.view.View;

/**
 * 导航栏上的一个按钮：图标或文字，以及点击事件
 */
public interface INavigatorItem {
    int getIconResId();

    String getName();

    View.OnClickListener getClickListener();
}

/*
 * Attaches a navigation bar to a window's content area.
 */
package com.prirator.xyz.baselibrary.views.titlebar;

import android.view.Window;

/**
 * 把导航栏加到页面的窗口上
 */
public interface INavigatorManager {
    void addNavigatorToWindow(Window window);
}

package com.teldeno.xyz.function.animation.dialog;

import android.view.View;

/**
 * description：dialog内容布局
 */
public interface IContentView {
    //内容的根节点视图
    View getRootView();
    //做动画的视图节点
    View getAnimView();
}

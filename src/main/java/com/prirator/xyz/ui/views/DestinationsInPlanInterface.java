package com.prirator.xyz.ui.views;

/**
 * 动态规划 文字和按钮组合 按钮点击后的接口
 */
public interface DestinationsInPlanInterface {
    //点击后执行方法
    void onClickAfter();
}

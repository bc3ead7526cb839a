/*
 * Declares one handler that takes a URL, its URLType category and a Runnable.
 */
package com.prirator.xyz.util.interfaces;

/**
 * XYZUrl 跳转的管理的接口
 */
public interface XYZUrlToNewPagerManagerInterFace {
    void controlTurnPager(URLType urlType, String url, Runnable runnable);

    enum URLType {
        PAGER, PRODUCT, TOPIC
    }
}

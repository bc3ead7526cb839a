package com.prirator.xyz.business.intergralmall.navigator.interfaces;

/**
 * 展示POP 标准下拉框
 */
public interface IShowPopItem {

    /**
     * show 方法
     */
    void show();
}

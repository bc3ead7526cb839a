/*
 * Callback interface receiving one LifeCycle stage per onChange call.
 */
package com.prirator.baseandroid.listener;

/**
 * 生命周期回调
 * 有些回调是自定义的生命周期回调如SHOW
 */
public interface OnLifeCycleChangeListener {
    enum LifeCycle {
        ONRESUM, START, PAURSE, STOP, DESTROY,SHOW,HIDE,ONCREATE
    }

    void onChange(LifeCycle cycle);
}

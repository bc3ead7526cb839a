/*
 * Marker event with no fields, so its type alone is the signal.
 */
package com.prirator.xyz.baselibrary.provideBeans.event;

public class OnFreshHomePageEvent {
    //用于通知刷新首页数据

}

/*
 * Declares the three state-transition calls that each header state implements.
 */
package com.prirator.xyz.external.wlistview.header;

public interface IViewStatus {
    // 正常状态

    void normal();

    void loading();

    void ready();
}

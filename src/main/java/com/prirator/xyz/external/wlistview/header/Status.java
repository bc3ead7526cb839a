package com.prirator.xyz.external.wlistview.header;

/**
 * Header状态枚举
 */
public enum Status {
    /**
     * Keys for StatusVector, one per ViewStatus instance held by each HeaderLayout.
     */
    NORMAL,//正常状态
	READY,//准备好
	LOADING;//正在加载
}

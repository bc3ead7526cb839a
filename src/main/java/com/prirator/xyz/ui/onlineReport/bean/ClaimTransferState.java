package com.prirator.xyz.ui.onlineReport.bean;

/**
 * 案件传送状态
 */

public enum ClaimTransferState {
    /**
     * Declaration order fixes each state's ordinal(); append new states at the end.
     */
    JISONG,         //邮寄
    GUIMIAN_TIJIAO, //柜面提交
    XIANSHANG,      //线上理赔

}

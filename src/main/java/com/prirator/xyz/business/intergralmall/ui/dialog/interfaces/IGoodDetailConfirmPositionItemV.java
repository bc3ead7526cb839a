/*
 * Receives the recalculated total point text from the quantity row.
 */
package com.prirator.xyz.business.intergralmall.ui.dialog.interfaces;

public interface IGoodDetailConfirmPositionItemV {
    /**
     * 更新积分数据
     *
     * @param totalPoint
     */
    void updatePoint(String totalPoint);
}

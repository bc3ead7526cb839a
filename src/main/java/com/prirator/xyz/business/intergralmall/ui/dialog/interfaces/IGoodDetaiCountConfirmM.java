package com.prirator.xyz.business.intergralmall.ui.dialog.interfaces;

/**
 * Asks the server for the point total of a chosen quantity; the answer arrives later through the
 * callback.
 */
public interface IGoodDetaiCountConfirmM {
    /**
     * 请求计算
     *
     * @param count
     * @param calculateCallBack
     */
    void requestCalculate(int count, OnRequestCalculateCallBack calculateCallBack);

    interface OnRequestCalculateCallBack {
        /**
         * 计算的回调
         *
         * @param isSuccess
         * @param count     可购买数量
         * @param point     接收到的总积分
         */
        void callBack(boolean isSuccess, int count, String point);
    }
}

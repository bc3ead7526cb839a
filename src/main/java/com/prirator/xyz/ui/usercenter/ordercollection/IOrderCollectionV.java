/*
 * Callbacks the presenter uses to show a chosen number, the SMS code result and the merge result.
 */
package com.prirator.xyz.ui.usercenter.ordercollection;

import com.prirator.xyz.ui.general.interfaces.IBaseV;

import java.util.List;

/**
 *
 * 订单合并对应的 视图
 */
public interface IOrderCollectionV extends IBaseV {
    void notifyPhoneNum(String phone);
    void notifyRequestCodeResult(boolean sucess);
    void notifyConfirmResult(boolean sucess,List<String> leftPhoneList);
}

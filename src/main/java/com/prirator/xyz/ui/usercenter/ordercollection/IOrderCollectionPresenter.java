/*
 * Link between the verification screen and the model: it keeps the phone list, picks a number to
 * show and forwards code and merge requests.
 */
package com.prirator.xyz.ui.usercenter.ordercollection;

import java.util.List;

/**
 *
 * 订单合并业务逻辑
 */
public interface IOrderCollectionPresenter {
    void attachOrderCollectionV(IOrderCollectionV orderCollectionV);
    void replacePhoneList(List<String> numList);
    List<String> getPhoneList();
    void requestOnePhoneNum(String currentPhone);
    void requestOrderMerge(String phoneNum,String code);
    void requestPhoneCode(String phoneNum,String validcode);
}

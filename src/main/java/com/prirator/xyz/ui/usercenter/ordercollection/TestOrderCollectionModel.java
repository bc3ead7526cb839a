/*
 * Answers each model request at once with fixed results and counts, in its public fields, how many
 * times each method was called.
 */
package com.prirator.xyz.ui.usercenter.ordercollection;

import java.util.Arrays;

/**
 * desc:模拟数据接口并且统计被调用的次数
 */

public class TestOrderCollectionModel implements IModelAgreement {


    public int requestOrderCollectionTime;
    public int requestCloseWarmTime;
    public int confirmOrderMergeTime;
    public int requestPhoneCodeTime;

    @Override
    public void requestOrderCollection(OnRequestOrderCollectionCallBack callBack) {
        // The callback runs before the counter increments, so code inside it still sees the
        // previous count.
        callBack.callBack(true, Arrays.asList("13800000001","13800000002","13800000003"),null);
        requestOrderCollectionTime++;
    }

    @Override
    public void  requestPhoneCode(String phoneNum, String validcode, OnRequestPhoneCodeCallback callback) {
        callback.callBack(true);
        requestPhoneCodeTime++;
    }

    @Override
    public void confirmOrderMerge(String phoneNum, String code, OnRequestOrderCollectionCallBack callBack) {
        //表示成功，并且包含两条数据，如果把list变成null就是两个都没有，长度为1就是一个
        callBack.callBack(true, Arrays.asList("13800000001","13800000002"),null);
        confirmOrderMergeTime++;
    }

    @Override
    public void requestCloseWarm() {
        // Makes no callback; only the counter changes.
        requestCloseWarmTime++;
    }
}

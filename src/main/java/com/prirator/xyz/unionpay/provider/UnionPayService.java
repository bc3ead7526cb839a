/*
 * UnionPay payment service. getSupportedPay asks UPPayAssistEx which phone wallet the device has
 * and reports it to ICheckPay as "huawei", "samsung", "mi" or null. The four pay methods funnel
 * into two helpers: plain UnionPay goes to startPay, and the wallet payments go to startSEPay with
 * their type code. Both helpers pass null saved card and business id and a fixed mode.
 */
package com.prirator.xyz.unionpay.provider;

import android.content.Context;
import android.os.Bundle;

import com.prirator.xyz.baselibrary.common.XyzLogger;
import com.prirator.xyz.baselibrary.interfaces.ICheckPay;
import com.prirator.xyz.baselibrary.provideServices.IUnionPayService;
import com.unionpay.UPPayAssistEx;
import com.unionpay.UPQuerySEPayInfoCallback;

public class UnionPayService implements IUnionPayService {
    private static final String TAG = "UnionPayService";

    //生产环境参数  "01" 测试环境参数
    private static final String PAY_MODE = "00";
    //生产环境参数
    private static final String RELEASE_PAY_MODE = "00";
    //测试环境参数
    private static final String DEBUG_PAY_MODE = "01";
    //华为
    private static final String HUAWEI_PAY_TYPE = "04";
    //三星
    private static final String SAMSUNG_PAY_TYPE = "02";
    //小米
    private static final String MI_PAY_TYPE = "25";
    /**
     * 检查手机支持哪种手机Pay（华为/三星/小米）
     */
    @Override
    public void getSupportedPay(Context context, ICheckPay checkPay) {
        // Results arrive through the SDK callback, not the return value, so the caller must wait
        // for checkPay.result.
        UPPayAssistEx.getSEPayInfo(context, new UPQuerySEPayInfoCallback() {

            @Override
            public void onResult(String name, String paytype,
                                 int remainTimes, Bundle bundle) {
                XyzLogger.d(TAG, "检查是否支持华为Pay成功" + "    " +
                        "支付方式名称:" + name + " 支付方式代码:" + paytype + " 卡数量:" + remainTimes);
                // Exact string match: "04" reports "huawei", "02" reports "samsung", "25" reports
                // "mi", and any other code, including null, reports null.
                if(HUAWEI_PAY_TYPE.equals(paytype)) {
                    checkPay.result("huawei");
                }else if(SAMSUNG_PAY_TYPE.equals(paytype)){
                    checkPay.result("samsung");
                }else if(MI_PAY_TYPE.equals(paytype)){
                    checkPay.result("mi");
                }else {
                    checkPay.result(null);
                }
            }

            @Override
            public void onError(String err, String desc, String accNo, String state) {
                XyzLogger.e(TAG, "检查是否支持华为Pay错误" + "," + "错误代码:" + accNo + ";" + "错误描述:" + state);
                // Errors also report null, so a caller cannot tell "no wallet" from a failed
                // query.
                checkPay.result(null);

            }
        });

    }

    /**
     * 银联支付
     *
     * @param tn 订单
     */
    @Override
    public void unionPay(Context context, String tn) {
        startPay(context, tn);
    }

    /**
     * 华为支付
     *
     * @param tn 订单
     */
    @Override
    public void huaweiPay(Context context, String tn) {
        startSEPay(context, tn, HUAWEI_PAY_TYPE);
    }

    /**
     * 小米支付
     *
     * @param tn 订单
     */
    @Override
    public void miPay(Context context, String tn) {
        startSEPay(context, tn, MI_PAY_TYPE);
    }

    /**
     * 三星支付
     *
     * @param tn 订单
     */
    @Override
    public void samsungPay(Context context, String tn) {
        startSEPay(context, tn, SAMSUNG_PAY_TYPE);
    }

    /**
     * The int status from the SDK is returned here, but unionPay discards it.
     */
    private int startPay(Context context, String tn) {
        return startPay(context, null, null, tn);
    }

    private int startPay(Context context, String savedCard, String bussinessId, String tn) {
        checkPayType(context);
        // Mode is always RELEASE_PAY_MODE, "00", for every build.
        return UPPayAssistEx.startPay(context, savedCard, bussinessId, tn,
                RELEASE_PAY_MODE);
    }

    private int startSEPay(Context context, String tn, String type) {
        return startSEPay(context, null, null, tn, type);
    }

    /**
     * Same as startPay, except the SDK also gets the wallet type code, for example "25" from
     * miPay.
     */
    private int startSEPay(Context ctivity, String savedCard, String bussinessId, String tn, String type) {
        checkPayType(ctivity);
        return UPPayAssistEx.startSEPay(ctivity, savedCard, bussinessId, tn,
                RELEASE_PAY_MODE, type);
    }

    private void checkPayType(final Context mActivity) {
    }

}

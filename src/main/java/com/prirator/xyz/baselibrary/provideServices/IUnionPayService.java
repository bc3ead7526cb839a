package com.prirator.xyz.baselibrary.provideServices;

import android.content.Context;

import com.prirator.xyz.baselibrary.IService;
import com.prirator.xyz.baselibrary.interfaces.ICheckPay;

/**
 * 银联支付
 */
public interface IUnionPayService extends IService {
    /**
     * Brand keys for the pay options checked by getSupportedPay.
     */
    public static final String HUAWEI_PAY = "huawei";
    public static final String MI_PAY = "mi";
    public static final String SAMSUNG_PAY = "samsung";

    // 检查是否可以使用银联Client安全支付
    public void getSupportedPay(Context mContext, ICheckPay payCallback);


    //用银联Client支付，传入支付订单信息，执行银联支付

    /**
     * 华为银联支付
     *
     * @param mContext
     * @param tn
     */
    public void huaweiPay(Context mContext, String tn);

    /**
     * 兼容已有的银联支付
     *
     * @param mContext
     * @param tn
     */
    public void unionPay(Context mContext, String tn);

    /**
     * 三星银联支付
     *
     * @param mContext
     * @param tn
     */
    public void samsungPay(Context mContext, String tn);

    /**
     * 小米银联支付
     *
     * @param mContext
     * @param tn
     */
    public void miPay(Context mContext, String tn);
}

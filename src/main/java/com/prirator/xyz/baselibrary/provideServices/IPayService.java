package com.prirator.xyz.baselibrary.provideServices;

import android.app.Activity;

import com.prirator.xyz.baselibrary.IService;

import java.util.HashMap;

/**
 * 支付服务
 */
public interface IPayService extends IService {

    /**
     * 支付返回callback
     */
    public interface PayCallback {
        /**
         * Carries only a success flag; no error detail passes through.
         */
        public void callback(boolean success);
    }

    /**
     * 打开支付宝
     *
     * @param context
     * @param orderString
     * @param callback
     */
    public void openAlipay(Activity context, String orderString, PayCallback callback);

    /**
     * 获取微信appid
     *
     * @return
     */
    public String weixinAppId();


    /**
     * 打开微信支付
     *
     * @param payInfo
     * @param callback
     */
    public void openWeiXinPay(HashMap<String, Object> payInfo, PayCallback callback);

    /**
     * 获取微信支付的实例，具体类目前为com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(this, getWXAppId());
     * 接收微信返回，重新实现该方法即可
     *
     * @return
     */
    public Object getWXApi();

    /**
     * 微信是否支持代扣
     *
     * @return
     */
    public boolean isSupportWeixinPay();

    /**
     * 打开微信代扣
     *
     * @param contractId
     * @param callback
     */
    public void openWeixinDaikou(String contractId, PayCallback callback);

    /**
     * 打开微信代扣
     *
     * @param contractId
     */
    public void openWeixinDaikou(String contractId);

}

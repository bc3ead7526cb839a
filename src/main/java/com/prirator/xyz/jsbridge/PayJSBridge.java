/*
 * Singleton bridge that starts payments from React Native and reports each outcome as an error
 * code plus a message, with 0 for success and 1 for failure or cancel. WeChat and Alipay results
 * come straight back through a service callback. Union, Huawei, Mi and Samsung payments instead
 * store the callback in a static slot. For them, onPayResultListener must be added to the hosting
 * BaseActivity before paying, because it reads the pay_result extra from the activity result and
 * answers and clears the stored callback.
 */
package com.prirator.xyz.jsbridge;

import android.app.Activity;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.common.XyzLogger;
import com.prirator.xyz.baselibrary.provideServices.IBuriedPointService;
import com.prirator.xyz.baselibrary.provideServices.IPayService;
import com.prirator.xyz.baselibrary.provideServices.IUnionPayService;
import com.prirator.xyz.baselibrary.utils.ActivityRegisterUtil;
import com.prirator.xyz.baselibrary.utils.ToastUtil;
import com.prirator.xyz.ui.main.BaseActivity;

import java.util.HashMap;

/**
 * desc   : 支付给rn的桥
 */
public class PayJSBridge {

    private static final String TAG = "PayJSBridge";
    /**
     * 支付成功
     */
    private static final String FLAG_PAY_SUCCESS = "success";
    /**
     * 支付失败
     */
    private static final String FLAG_PAY_FAIL = "fail";
    /**
     * 支付取消
     */
    private static final String FLAG_PAY_CANCEL = "cancel";

    public interface PayJsCallBack {
        void invoke(int error, String msg);
    }

    private static volatile PayJSBridge instance;
    /**
     * Pending callback for activity-result payments; a new payment replaces any one still waiting,
     * and invokeCallback clears it after a single use.
     */
    private static PayJsCallBack payResultCallBack;

    public static PayJSBridge getInstance() {
        if (instance == null) {
            synchronized (PayJSBridge.class) {
                if (instance == null) {
                    instance = new PayJSBridge();
                }
            }
        }
        return instance;
    }

    /**
     * 是否支持微信支付
     *
     * @return boolean
     */
    public boolean isSupportedWeixinPay() {
        return GlobalServiceManager.getService(IPayService.class).isSupportWeixinPay();
    }

    /**
     * Must be called on the activity that receives the payment SDK results; without it unionPay,
     * huaweiPay, miPay and samsungPay never reach their callback.
     */
    public void addOnActivityResultListener(BaseActivity activity) {
        activity.addOnActivityResultListener(onPayResultListener);
    }

    public void removeOnActivityResultListener(BaseActivity activity) {
        activity.removeOnActivityResultListener(onPayResultListener);
    }

    /**
     * 微信支付
     *
     * @param params
     * @param callBack
     */
    public void weixinPay(HashMap<String, Object> params, PayJsCallBack callBack) {
        // The service's boolean becomes code 0 with a success message or code 1 with a failure
        // message; cancel is not told apart here.
        GlobalServiceManager.getService(IPayService.class).openWeiXinPay(params, result -> {
            if (result) {
                callBack.invoke(0, "支付成功");
            } else {
                callBack.invoke(1, "支付失败");
            }
        });
    }

    /**
     * 支付宝支付
     *
     * @param orderInfo
     * @param callBack
     */
    public void aliPay(String orderInfo, PayJsCallBack callBack) {
        Activity activity = ActivityRegisterUtil.getCurrentActivity();
        if (activity == null && ActivityRegisterUtil.getCurrentActivity() != null) {
            activity = ActivityRegisterUtil.getCurrentActivity();
        }
        IPayService iPayService = GlobalServiceManager.getService(IPayService.class);
        // The activity is passed to the service as looked up, which is null when no activity is
        // current.
        iPayService.openAlipay(activity, orderInfo, result -> {
            if (result) {
                callBack.invoke(0, "支付成功");
            } else {
                callBack.invoke(1, "支付失败");
            }
        });
    }

    /**
     * 银联支付
     *
     * @param tn
     * @param callBack
     */
    public void unionPay(String tn, PayJsCallBack callBack) {
        // Stored before launching so the activity-result listener can answer this particular call.
        payResultCallBack = callBack;
        Activity activity = ActivityRegisterUtil.getCurrentActivity();
        if (activity == null && ActivityRegisterUtil.getCurrentActivity() != null) {
            activity = ActivityRegisterUtil.getCurrentActivity();
        }
        GlobalServiceManager.getService(IUnionPayService.class).unionPay(activity, tn);
    }

    /**
     * 华为支付
     * @param order
     * @param callBack
     */
    public void huaweiPay(String order, PayJsCallBack callBack) {
        // Shares the single callback slot and result listener with unionPay, so the result is read
        // from the same pay_result extra.
        payResultCallBack = callBack;
        Activity activity = ActivityRegisterUtil.getCurrentActivity();
        if (activity == null && ActivityRegisterUtil.getCurrentActivity() != null) {
            activity = ActivityRegisterUtil.getCurrentActivity();
        }
        GlobalServiceManager.getService(IUnionPayService.class).huaweiPay(activity, order);
    }

    /**
     * 小米支付
     * @param orderInfo
     * @param callBack
     */
    public void miPay(String orderInfo, PayJsCallBack callBack) {
        // Same flow as unionPay: the stored callback waits for the activity result.
        payResultCallBack = callBack;
        Activity activity = ActivityRegisterUtil.getCurrentActivity();
        if (activity == null && ActivityRegisterUtil.getCurrentActivity() != null) {
            activity = ActivityRegisterUtil.getCurrentActivity();
        }
        GlobalServiceManager.getService(IUnionPayService.class).miPay(activity, orderInfo);
    }

    /**
     * 三星支付
     * @param orderInfo 签名后的下单数据
     * @param callBack rn回调
     */
    public void samsungPay(String orderInfo, PayJsCallBack callBack) {
        // Same flow as unionPay; orderInfo is passed on unchanged to the service.
        payResultCallBack = callBack;
        Activity activity = ActivityRegisterUtil.getCurrentActivity();
        if (activity == null && ActivityRegisterUtil.getCurrentActivity() != null) {
            activity = ActivityRegisterUtil.getCurrentActivity();
        }
        GlobalServiceManager.getService(IUnionPayService.class).samsungPay(activity, orderInfo);
    }

    /**
     * Invokes the pending callback at most once: the finally block clears it even when invoking
     * throws, so a second result with nothing pending is only logged.
     */
    private static void invokeCallback(int errCode, String errMsg) {
        XyzLogger.d(TAG, "invokeCallback: 银联支付结果:" + errMsg);
        if (payResultCallBack != null) {
            try {
                payResultCallBack.invoke(errCode, errMsg);
            } catch (Exception e) {
                // A throw from the React Native callback is treated as a repeated call; the user
                // is asked by toast to start the payment again.
                XyzLogger.e(TAG, "invokeCallback: 多次调用rn的callback,导致支付失败", e);
                ToastUtil.showToast(ActivityRegisterUtil.getCurrentActivity(), "支付失败请重新发起支付请求");
            } finally {
                payResultCallBack = null;
            }
        }
    }


    /**
     * 结果回调
     */
    private BaseActivity.OnActivityResultListener onPayResultListener = (requestCode, resultCode, data) -> {
        // Only OK results with request codes above 4 are handled; codes 0 to 4 are the ones the
        // photo bridge listens for.
        if (resultCode == Activity.RESULT_OK && requestCode > 4) {
            if (data == null) {
                XyzLogger.d(TAG, "onActivityResult: 银联支付结果数据为空");
                invokeCallback(1, "无结果");
                return;
            }
            // 银联支付结果，无附加数据时按失败处理
            String payResultStatus = FLAG_PAY_FAIL;
            if (data.getExtras() != null) {
                // Extras without a pay_result key give null, which matches none of the flags
                // below, so no callback fires and the pending one stays stored.
                payResultStatus = data.getExtras().getString("pay_result");
            }
            XyzLogger.d(TAG, "onActivityResult: 银联支付结果(pay_result):" + payResultStatus);
            // 支付成功
            if (FLAG_PAY_SUCCESS.equalsIgnoreCase(payResultStatus)) {
                // Each outcome logs its own event code (0909 success, 0910 failure, 0911 cancel)
                // before answering React Native.
                GlobalServiceManager.getService(IBuriedPointService.class).logEvent("0909", "", "银联(包含 xx Pay)支付成功", null);
                invokeCallback(0, "支付成功");
            } else if (FLAG_PAY_FAIL.equalsIgnoreCase(payResultStatus)) {
                GlobalServiceManager.getService(IBuriedPointService.class).logEvent("0910", "", "银联(包含 xx Pay)支付失败", null);
                invokeCallback(1, "支付失败");
            } else if (FLAG_PAY_CANCEL.equalsIgnoreCase(payResultStatus)) {
                GlobalServiceManager.getService(IBuriedPointService.class).logEvent("0911", "", "银联(包含 xx Pay)支付取消", null);
                // Cancel uses error code 1 like failure; only the message tells the two apart.
                invokeCallback(1, "取消支付");
            }
        }
    };

    /**
     * 微信代扣
     *
     * @param orderInfo
     * @param payCallback
     */
    public void gotoWeiXinSignPay(String orderInfo, IPayService.PayCallback payCallback) {
        // WeChat deduction hands the service callback through directly, without the code and
        // message mapping used by the other methods.
        IPayService iPayService = GlobalServiceManager.getService(IPayService.class);
        iPayService.openWeixinDaikou(orderInfo, payCallback);
    }
}

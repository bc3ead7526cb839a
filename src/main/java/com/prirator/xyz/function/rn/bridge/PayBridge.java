/*
 * Exposes payment entry points to React Native under the module name PayBridge and reports each
 * outcome back through a JS callback or promise. WeChat and Alipay calls hand a listener to
 * IPayService and answer as soon as it fires, with code 0 for success and 1 for failure. UnionPay,
 * Huawei, Mi and Samsung calls only launch the payment through IUnionPayService and park the JS
 * callback in payResultCallBack. Their answer arrives later in onActivityResult, which the
 * constructor registers, and invokeCallback delivers it once and clears the field. Because those
 * four share one field, a second launch before the first result replaces the earlier callback,
 * which then never fires.
 */
package com.prirator.xyz.function.rn.bridge;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.common.XyzLogger;
import com.prirator.xyz.baselibrary.provideServices.IBuriedPointService;
import com.prirator.xyz.baselibrary.provideServices.IPayService;
import com.prirator.xyz.baselibrary.provideServices.IUnionPayService;
import com.prirator.xyz.baselibrary.utils.ActivityRegisterUtil;
import com.prirator.xyz.baselibrary.utils.ToastUtil;

/**
 * @Description: RN 跨界桥梁--支付
 */
@SuppressWarnings("unused")
public class PayBridge extends ReactContextBaseJavaModule implements ActivityEventListener{

    private static final String TAG = "PayBridge";

    //银联支付结果代码
    private static final String FLAG_PAY_SUCCESS = "success";
    private static final String FLAG_PAY_FAIL    = "fail";
    private static final String FLAG_PAY_CANCEL  = "cancel";

    /**
     * Pending callback for the activity-result payment flows; set by unionPay, huaweiPay, miPay
     * and samsungPay, consumed and nulled by invokeCallback.
     */
    private Callback payResultCallBack;

    public PayBridge(ReactApplicationContext reactContext) {
        super(reactContext);
        // Registration is required for onActivityResult to receive the results of the
        // activity-based payment flows launched below.
        reactContext.addActivityEventListener(this);
    }

    @Override
    public String getName() {
        return TAG;
    }

    @ReactMethod
    public void isSupportedWeixinPay(Callback successCallBack) {
        // Answers through the callback with 1 when WeChat pay is supported and 0 otherwise, rather
        // than with a boolean.
        successCallBack.invoke(GlobalServiceManager.getService(IPayService.class).isSupportWeixinPay()?1:0);
    }

    //微信支付
    @ReactMethod
    public void weixinPay(final ReadableMap config, final Callback callback) {
        // The JS config map is converted to a HashMap and passed on as is; the listener maps the
        // boolean outcome to code 0 with a success message or code 1 with a failure message.
        GlobalServiceManager.getService(IPayService.class).openWeiXinPay(config.toHashMap(), new IPayService.PayCallback() {
            @Override
            public void callback(boolean isSuccess) {
                if (isSuccess) {
                    callback.invoke(0, "支付成功");
                } else {
                    callback.invoke(1, "支付失败");
                }
            }
        });
    }

    //跳转微信签约代扣
    @ReactMethod
    public void gotoWeiXinSignPay(final String signStr) {
        // No callback or promise is taken, so JS gets no result from this call.
        GlobalServiceManager.getService(IPayService.class).openWeixinDaikou(signStr);
    }

    @ReactMethod
    public void aliPay(final String orderInfo, final Callback callback) {
        Activity activity = getCurrentActivity();
        // Prefers React's current activity and falls back to the one tracked by
        // ActivityRegisterUtil; if both are null, null is passed on to openAlipay.
        if (getCurrentActivity() == null && ActivityRegisterUtil.getCurrentActivity()!=null){
            activity = ActivityRegisterUtil.getCurrentActivity();
        }
        GlobalServiceManager.getService(IPayService.class).openAlipay(
                activity, orderInfo, new IPayService.PayCallback(){
                    @Override
                    public void callback(boolean isSuccess) {
                        if (isSuccess) {
                            callback.invoke(0, "支付成功");
                        } else {
                            callback.invoke(1, "支付失败");
                        }
                    }
                }
        );
    }

    @ReactMethod
    public void getSupportedPay(Promise promise) {
        Activity activity = getCurrentActivity();
        if (getCurrentActivity() == null && ActivityRegisterUtil.getCurrentActivity()!=null){
            activity = ActivityRegisterUtil.getCurrentActivity();
        }
        // The service answers asynchronously; a null result rejects the promise, and anything else
        // resolves it unchanged.
        GlobalServiceManager.getService(IUnionPayService.class).getSupportedPay(activity,(supportedPay)->{
            if (supportedPay == null){
                promise.reject(new Throwable("无法获取"));
            }else {
                promise.resolve(supportedPay);
            }
        });

    }


    @ReactMethod
    public void unionPay(final String tn, final Callback callback) {
        // The callback is stored before launching, since the result comes back later through
        // onActivityResult, not through this call.
        payResultCallBack = callback;
        Activity activity = getCurrentActivity();
        if (getCurrentActivity() == null && ActivityRegisterUtil.getCurrentActivity()!=null){
            activity = ActivityRegisterUtil.getCurrentActivity();
        }
        GlobalServiceManager.getService(IUnionPayService.class).unionPay(activity,tn);
    }

    @ReactMethod
    public void huaweiPay(final String orderInfo, final Callback callback) {
        payResultCallBack = callback;
        Activity activity = getCurrentActivity();
        if (getCurrentActivity() == null && ActivityRegisterUtil.getCurrentActivity()!=null){
            activity = ActivityRegisterUtil.getCurrentActivity();
        }
        // Same flow as unionPay: the result arrives through onActivityResult and is delivered from
        // payResultCallBack.
        GlobalServiceManager.getService(IUnionPayService.class).huaweiPay(activity,orderInfo);
    }

    @ReactMethod
    public void miPay(final String orderInfo, final Callback callback) {
        payResultCallBack = callback;
        Activity activity = getCurrentActivity();
        if (getCurrentActivity() == null && ActivityRegisterUtil.getCurrentActivity()!=null){
            activity = ActivityRegisterUtil.getCurrentActivity();
        }
        GlobalServiceManager.getService(IUnionPayService.class).miPay(activity,orderInfo);
    }

    @ReactMethod
    public void samsungPay(final String orderInfo, final Callback callback) {
        payResultCallBack = callback;
        Activity activity = getCurrentActivity();
        if (getCurrentActivity() == null && ActivityRegisterUtil.getCurrentActivity()!=null){
            activity = ActivityRegisterUtil.getCurrentActivity();
        }
        GlobalServiceManager.getService(IUnionPayService.class).samsungPay(activity,orderInfo);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        // Only RESULT_OK with a request code above 4 is handled here; any other code or a canceled
        // result is ignored and payResultCallBack stays set. Example: requestCode 10 with
        // RESULT_OK is processed, requestCode 4 is not.
        if (resultCode == Activity.RESULT_OK && requestCode > 4) {
            //银联支付回调
            if (intent == null) {
                XyzLogger.d(TAG, "onActivityResult: 银联支付结果数据为空");
                invokeCallback(1, "无结果");
            } else {
                String resultData;
                if (intent.getExtras() != null) {
                    // If the extras lack pay_result, resultData is null and matches none of the
                    // three flags below, so no callback is invoked.
                    resultData = intent.getExtras().getString("pay_result");
                } else {
                    //无结果数据时按失败处理
                    resultData = FLAG_PAY_FAIL;
                }
                XyzLogger.d(TAG, "onActivityResult: 银联支付结果(pay_result):" + resultData);
                // Matching is case-insensitive, so SUCCESS and success both count; each branch
                // logs an event through IBuriedPointService before answering JS.
                if (FLAG_PAY_SUCCESS.equalsIgnoreCase(resultData)) {
                    //支付成功
                    GlobalServiceManager.getService(IBuriedPointService.class).logEvent("0909","","银联(包含 xx Pay)支付成功",null);
                    invokeCallback(0, "支付成功");
                } else if (FLAG_PAY_FAIL.equalsIgnoreCase(resultData)) {
                    //支付失败

                    GlobalServiceManager.getService(IBuriedPointService.class).logEvent("0910","","银联(包含 xx Pay)支付失败",null);
                    invokeCallback(1, "支付失败");
                } else if (FLAG_PAY_CANCEL.equalsIgnoreCase(resultData)) {
                    //支付取消

                    GlobalServiceManager.getService(IBuriedPointService.class).logEvent("0911","","银联(包含 xx Pay)支付取消",null);
                    // Cancel is reported with code 1, the same code as failure; only the message
                    // tells them apart.
                    invokeCallback(1, "取消支付");
                }
            }
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
    }

    /**
     * Delivers a result at most once per stored callback: the finally block clears
     * payResultCallBack even when invoke throws, so a later result finds null and is only logged.
     */
    private void invokeCallback(int code, String message) {
        XyzLogger.d(TAG, "invokeCallback: 银联支付结果:" + message);
        if (payResultCallBack != null ) {
            try {
                // A React Native callback may be invoked only once; if invoke throws, the user
                // sees a toast asking to retry the payment instead.
                payResultCallBack.invoke(code, message);
            }catch (Exception e){
                XyzLogger.e(TAG, "invokeCallback: 多次调用rn的callback,导致支付失败", e);
                ToastUtil.showToast(getCurrentActivity(),"支付失败请重新发起支付请求");
            }finally {
                payResultCallBack = null;
            }
        }
    }
}

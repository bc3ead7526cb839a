/*
 * Starts Alipay and WeChat payments and WeChat deduction-signing pages, and reports each outcome
 * to a PayCallback. Alipay runs its pay call on a new thread and posts the parsed result to the
 * main looper. The WeChat paths share one lazily created IWXAPI, store the callback in a static
 * field and register this object with the default EventBus. The WXPayEvent handler then logs
 * buried-point events, calls back once and unregisters.
 */
package com.teldeno.xyz.function.payment.provider;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.common.XyzLogger;
import com.prirator.xyz.baselibrary.provideServices.IAppService;
import com.prirator.xyz.baselibrary.provideServices.IBuriedPointService;
import com.prirator.xyz.baselibrary.provideServices.IPayService;
import com.teldeno.xyz.function.payment.bean.PayResult;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayService implements IPayService {
    private static final String TAG="PayService";
    /**
     * Created on first use by any WeChat method or by isSupportWeixinPay, so getWXApi returns null
     * until one of them has run.
     */
    private IWXAPI wxapi;
    /**
     * Bound to the main looper, so runnables posted here run on the UI thread.
     */
    private static Handler mSDKHandler =new Handler(Looper.getMainLooper());
    private final String WX_APP_ID="YOUR_WX_APP_ID";

    @Override
    public void openAlipay(final Activity activity, final String payInfo, final PayCallback callback) {
        // payV2 is called on a separate thread so the Alipay flow does not hold the main thread;
        // only the result handling moves back to it.
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // Only schedules a task on the main looper, so this worker thread carries on at
                // once.
                sleepMainThread();
                PayTask alipay = new PayTask(activity);
                final Map<String, String> result = alipay.payV2(payInfo, true);
                // Parsing and the callback run on the main thread, so PayCallback implementations
                // may touch UI.
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        PayResult payResult = new PayResult(result);
                        String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                        // Any status other than "9000", including null from a missing key, takes
                        // the failure branch and calls back false.
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // 支付成功
                            GlobalServiceManager.getService(IBuriedPointService.class).logEvent("1109" , "" , "支付宝支付成功" ,null);
                            GlobalServiceManager.getService(IBuriedPointService.class).logEvent("1113" , "" , "进入支付成功页" ,null);
                            callback.callback(true);
                        }else{
                            // 支付失败
                            GlobalServiceManager.getService(IBuriedPointService.class).logEvent("1110" , "" , "支付宝支付失败" ,null);
                            callback.callback(false);
                        }
                    }
                });
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void openWeiXinPay(final HashMap<String,Object> payInfo, final PayCallback callback) {
        if(wxapi==null) {
            wxapi = WXAPIFactory.createWXAPI(GlobalServiceManager.getService(IAppService.class).getAppContext(),null);
            wxapi.registerApp(WX_APP_ID);
        }
        PayReq req = new PayReq();
        // String.valueOf turns a missing key into the text "null" instead of throwing, so a
        // request is still built when fields are absent. Keys must match these exact spellings,
        // for example "partnerid" in lower case but "nonceStr" in camel case.
        req.appId			= String.valueOf(payInfo.get("appId"));
        req.partnerId		= String.valueOf(payInfo.get("partnerid"));
        req.prepayId		= String.valueOf(payInfo.get("prepay_id"));
        req.packageValue	= "Sign=WXPay";
        req.nonceStr		= String.valueOf(payInfo.get("nonceStr"));
        req.timeStamp		= String.valueOf(payInfo.get("timeStamp"));
        req.sign			= String.valueOf(payInfo.get("paySign"));
        // The field is static, so a newer request replaces the callback of an earlier one that has
        // not yet reported.
        PayService.callback = callback;
        // EventBus throws when an already registered subscriber registers again. The exception is
        // caught and logged so the request is still sent.
        try {
            EventBus.getDefault().register(this);
        }catch (Exception e){
            XyzLogger.e(TAG,"openWeiXinPay:EventBus重复注册 ", e);
        }
        wxapi.sendReq(req);
    }

    @Override
    public void openWeixinDaikou(String preEntrustwebId) {
        if(wxapi==null) {
            wxapi = WXAPIFactory.createWXAPI(GlobalServiceManager.getService(IAppService.class).getAppContext(),null);
            wxapi.registerApp(WX_APP_ID);
        }
        WXOpenBusinessWebview.Req req = new WXOpenBusinessWebview.Req();
        req.businessType = 12;
        HashMap<String,String> map = new HashMap<>();
        map.put("pre_entrustweb_id", preEntrustwebId);
        req.queryInfo = map;
        wxapi.sendReq(req);
    }

    @Override
    public void openWeixinDaikou(String preEntrustwebId, final PayCallback callback) {
        if(wxapi==null) {
            wxapi = WXAPIFactory.createWXAPI(GlobalServiceManager.getService(IAppService.class).getAppContext(),null);
            wxapi.registerApp(WX_APP_ID);
        }
        PayService.callback = callback;
        WXOpenBusinessWebview.Req req = new WXOpenBusinessWebview.Req();
        req.businessType = 12;
        HashMap<String,String> map = new HashMap<>();
        map.put("pre_entrustweb_id", preEntrustwebId);
        req.queryInfo = map;
        try {
            EventBus.getDefault().register(this);
        }catch (Exception e){

            XyzLogger.e(TAG,"openWeixinDaikou:EventBus重复注册 ", e);
        }
        wxapi.sendReq(req);
    }

    @Override
    public boolean isSupportWeixinPay() {
        if(wxapi==null) {
            wxapi = WXAPIFactory.createWXAPI(GlobalServiceManager.getService(IAppService.class).getAppContext(),null);
            wxapi.registerApp(WX_APP_ID);
        }
       // Also creates and registers the API as a side effect, so calling this first prepares the
       // later payment calls.
       return wxapi.isWXAppInstalled();
    }

    @Override
    public Object getWXApi() {
        return wxapi;
    }

    @Override
    public String weixinAppId() {
        return WX_APP_ID;
    }

    private static void runOnMainThread(Runnable runnable) {
        // A zero delay still queues the runnable behind work already waiting on the main looper.
        mSDKHandler.postDelayed(runnable, 0);
    }
    /**
     * Posts a task that sleeps the main thread for 1666 ms, starting 100 ms later; the calling
     * thread is not paused.
     */
    private static void sleepMainThread(){
        mSDKHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1666);
                }catch (Exception e){
                    Log.e("alipaySleep","sleep");
                }
            }
        },100);

    }


    //支付回调
    private static PayCallback callback = null;
    /**
     * Runs on the main thread for each WXPayEvent posted while this object is registered. It reads
     * the static callback field that the WeChat methods set, calls it once and unregisters, so
     * every later WeChat request has to register again, which the open methods do.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WXPayEvent event) {
        if(event.isSuccess()){
            GlobalServiceManager.getService(IBuriedPointService.class).logEvent("1114" , "" , "微信支付成功" ,null);
            GlobalServiceManager.getService(IBuriedPointService.class).logEvent("1113" , "" , "进入支付成功页" ,null);
        }else{
            GlobalServiceManager.getService(IBuriedPointService.class).logEvent("1115" , "" , "微信支付失败" ,null);
        }
        callback.callback(event.isSuccess());
        // Because it unregisters after the callback, a second event for the same request is not
        // delivered here.
        EventBus.getDefault().unregister(this);
    }
}

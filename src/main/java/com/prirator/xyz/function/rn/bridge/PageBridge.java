/*
 * Gives JavaScript native navigation: a named set of pages, the main tabs, the app market, social
 * contact pages, web views and a WeChat mini program. Most methods pick the host activity the same
 * way, taking React's current activity and falling back to the app-wide tracker. A stack of page
 * names is kept on the tracker's BaseReactActivity through throttled add and remove calls, and can
 * be read back. One-shot callbacks are held in fields and consumed by an ID-card broadcast
 * receiver or by EventBus events. Each consumer clears its callback after one use.
 */
package com.prirator.xyz.function.rn.bridge;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.common.XyzLogger;
import com.prirator.xyz.baselibrary.provideBeans.event.ContactActionEvent;
import com.prirator.xyz.baselibrary.provideBeans.event.CouponEvent;
import com.prirator.xyz.baselibrary.provideServices.IAppJumpService;
import com.prirator.xyz.baselibrary.provideServices.IAppService;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.baselibrary.provideServices.IUserService;
import com.prirator.xyz.baselibrary.utils.ActivityRegisterUtil;
import com.prirator.xyz.baselibrary.utils.DataUtil;
import com.prirator.xyz.baselibrary.utils.ToastUtil;
import com.prirator.xyz.function.rn.ui.BaseReactActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PageBridge extends ReactContextBaseJavaModule {

    /**
     * Invoked by receiverIdCard with the parsed card data, then cleared once the receiver
     * unregisters itself.
     */
    private Callback mScanIDCardCallback;

    /**
     * Holds the callback from the latest showPage call.
     */
    private Callback mCallback;

    /**
     * Consumed by the CouponEvent handler, which nulls it after one invoke, since a React Native
     * callback may be invoked only once.
     */
    private Callback mCouponSelectCallback;

    /**
     * Consumed the same one-shot way by the ContactActionEvent handler.
     */
    private Callback mEditContactCallback;

    /**
     * App id used to build the WeChat API the first time a mini program is launched.
     */
    private final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Throttle flag for addCurrentPageName; it goes false when an add is accepted and back to true
     * one second later.
     */
    private boolean isCanAdd = true;

    /**
     * Throttle flag for removeCurrentPageName, with the same one-second reset.
     */
    private boolean isCanRemove = true;
    /**
     * Created lazily on the first mini-program launch and reused after that.
     */
    private IWXAPI wxapi;

    @Override
    public String getName() {
        return "PageBridge";
    }

    public PageBridge(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void showMainTab(Integer tabIndex) {
        // Uses React's current activity directly, without the tracker fallback the other methods
        // use.
        GlobalServiceManager.getService(IAppJumpService.class).showHome(getCurrentActivity(), tabIndex);
    }

    @ReactMethod
    public void showPage(String pageName, ReadableMap pageInfo, Callback callback) {
        try {
            mCallback = callback;
            // Branches compare a literal with equals, so a null or unknown pageName matches
            // nothing and the call does nothing.
            if ("HistoryPage".equals(pageName)) {
                //历史浏览集合类
                GlobalServiceManager.getService(IAppJumpService.class).gotoBrowseHistory(getCurrentActivity());
            } else if ("LoginPage".equals(pageName)) {
                Activity currentAc = getCurrentActivity();
                if (getCurrentActivity() == null && ActivityRegisterUtil.getCurrentActivity() != null) {
                    currentAc = ActivityRegisterUtil.getCurrentActivity();
                }
                // The callback gets the user's login id once the login flow calls back; the
                // activity argument of the lambda is not used.
                GlobalServiceManager.getService(IAppJumpService.class).turnToLogin(currentAc, atv-> {
                    callback.invoke(GlobalServiceManager.getService(IUserService.class).getLoginId());
                });
            } else if ("WebViewPage".equals(pageName)) {
                //通用webView
                Context context = getCurrentActivity();
                Context context2 = ActivityRegisterUtil.getCurrentActivity();
                if (context == null && context2 != null) {
                    context = context2;
                }
                // Both flags are read with getBoolean, so a missing key throws here; the outer
                // catch logs it and no page opens.
                boolean isVerification = pageInfo.getBoolean("isVerification");
                boolean isNeedLogin = pageInfo.getBoolean("isNeedLogin");
                boolean isLogin = GlobalServiceManager.getService(ILoginService.class).isLogin();
                // Only a page that needs login, opened while logged out, goes through login first;
                // every other case opens the web view at once.
                if (isNeedLogin && !isLogin) {
                    // The lambda needs an effectively final copy, because context may be
                    // reassigned above.
                    Context finalContext = context;
                    // The login page opens on the tracker's activity, while the web view after
                    // login uses the chosen context.
                    GlobalServiceManager.getService(ILoginService.class).gotoLoginPage(ActivityRegisterUtil.getCurrentActivity(), () -> {
                        GlobalServiceManager.getService(IAppJumpService.class).jumpToWebViewActivity(finalContext, pageInfo.getString("url"), isVerification);
                    });
                } else {
                    GlobalServiceManager.getService(IAppJumpService.class).jumpToWebViewActivity(context, pageInfo.getString("url"), isVerification);
                }
            } else if ("PolicySurrenderPage".equals(pageName)) {
                //退保页面
                Activity currentAc = getCurrentActivity();
                if (getCurrentActivity()  == null && ActivityRegisterUtil.getCurrentActivity() != null) {
                    currentAc = ActivityRegisterUtil.getCurrentActivity();
                }
                // surrenderId takes precedence over policyId. The status defaults to "0" (apply),
                // and any other value opens the detail page; for example, surrenderId "A" with
                // surrenderStatus "2" opens the detail for "A". With neither key, nothing happens.
                if (pageInfo.hasKey("surrenderId")) {
                    String surrenderId = pageInfo.getString("surrenderId");
                    String target = "0";
                    if (pageInfo.hasKey("surrenderStatus")) {
                        target = pageInfo.getString("surrenderStatus");
                    }
                    if (target.equals("0")) {
                        //填写申请退保
                        GlobalServiceManager.getService(IAppJumpService.class).gotoSurrenderApplyMaterialActivity(currentAc, surrenderId);
                    } else {
                        //进行中详情
                        GlobalServiceManager.getService(IAppJumpService.class).gotoSurrenderApplyDetailActivity(currentAc, surrenderId);
                    }
                } else if (pageInfo.hasKey("policyId")) {
                    //第一次进入退保流程
                    GlobalServiceManager.getService(IAppJumpService.class).gotoApplyForRefund(currentAc, pageInfo.getString("policyId"));
                }
            } else if ("PolicyClaimPage".equals(pageName)) {
                Activity currentAc = getCurrentActivity();
                if (getCurrentActivity()  == null && ActivityRegisterUtil.getCurrentActivity() != null) {
                    currentAc = ActivityRegisterUtil.getCurrentActivity();
                }
                // Without a "data" key the claim page is not opened.
                if (pageInfo.hasKey("data")) {
                    String data = pageInfo.getString("data");
                    GlobalServiceManager.getService(IAppJumpService.class).gotoClaimApply(currentAc, data);
                }
            } else if ("PMGiftSuccessPage".equals(pageName)) {
                Activity currentAc = getCurrentActivity();
                if (getCurrentActivity()  == null && ActivityRegisterUtil.getCurrentActivity() != null) {
                    currentAc = ActivityRegisterUtil.getCurrentActivity();
                }
                GlobalServiceManager.getService(IAppJumpService.class).gotoSuccessExchangeActivity(currentAc);
            } else if ("PhoneVerificationPage".equals(pageName)) {
                Activity currentAc = getCurrentActivity();
                if (getCurrentActivity()  == null && ActivityRegisterUtil.getCurrentActivity() != null) {
                    currentAc = ActivityRegisterUtil.getCurrentActivity();
                }
                // The phone number defaults to an empty string, but mobileStatus has no default
                // and must be present.
                String data = "";
                if (pageInfo.hasKey("phoneNum")) {
                    data = pageInfo.getString("phoneNum");
                }
                boolean mobileStatus = pageInfo.getBoolean("mobileStatus");
                GlobalServiceManager.getService(IAppJumpService.class).gotoPhoneVerificationPage(currentAc, data, mobileStatus);
            } else if ("PhoneBindPage".equals(pageName)) {
                Activity currentAc = getCurrentActivity();
                if (getCurrentActivity()  == null && ActivityRegisterUtil.getCurrentActivity() != null) {
                    currentAc = ActivityRegisterUtil.getCurrentActivity();
                }
                // Only the result is passed back to JavaScript; the email data is dropped.
                GlobalServiceManager.getService(IAppJumpService.class).turnToBindAccountActivity(currentAc, (result, emailData)->{
                    callback.invoke(result);
                });
            }
        } catch (Exception e) {
            // Any exception in a branch is only logged, and callbacks already handed to a flow are
            // not invoked for it.
            Log.e("跳转页面异常", e.toString());
        }
    }

    /**
     * Turns an ID-card scan broadcast into a map for JavaScript. The "rnResult" extra is JSON
     * holding name, cardNo and address; gender and birthday are derived from the card number, and
     * the address becomes region codes. The receiver removes itself afterwards.
     */
    private BroadcastReceiver receiverIdCard = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String rnResult = intent.getStringExtra("rnResult");
            if (rnResult != null) {
                Map map = JSON.parseObject(rnResult, Map.class);
                WritableMap writableMap = Arguments.createMap();
                if (map.get("name") != null) {
                    writableMap.putString("name", ((String) map.get("name")));
                }
                if (map.get("cardNo") != null) {
                    String cardNo = ((String) map.get("cardNo"));
                    writableMap.putString("cardNo", cardNo);
                    // "1" when DataUtil reports a male card number, otherwise "0".
                    String gender = "0";
                    if (DataUtil.isMaleFromIdCard(cardNo)) {
                        gender = "1";
                    }
                    writableMap.putString("gender", gender);
                    writableMap.putString("birthday", DataUtil.birthdayFromIdCard(cardNo));
                }
                if (map.get("address") != null) {
                    // Only added when the lookup returns a map; a code missing from it is pushed
                    // as null, which keeps the three-slot order.
                    Map<String, String> addressCodes = GlobalServiceManager.getService(IAppService.class).getAddressCodeFromStr((String) map.get("address"));
                    if (addressCodes != null) {
                        WritableArray writableArray = Arguments.createArray();
                        // Array order is province, city, county.
                        writableArray.pushString(addressCodes.get("ProvinceCode"));// 省
                        writableArray.pushString(addressCodes.get("CityCode"));
                        writableArray.pushString(addressCodes.get("CountyCode"));// 区
                        writableMap.putArray("address", writableArray);
                    }
                }
                XyzLogger.d("RN身份证扫描解析", JSON.toJSON(writableMap.toHashMap()));
                // Invoking an already-used React Native callback throws, so that case is caught
                // and logged rather than breaking the receiver.
                if (mScanIDCardCallback != null) {
                    try {
                        mScanIDCardCallback.invoke(writableMap);
                    } catch (RuntimeException runtimeException) {
                        Log.e("RN回调异常", runtimeException.toString());
                    }
                }
            }
            // Runs even when rnResult is null. Casting a null context is legal in Java, and the
            // null check comes before topAc is used; the receiver is unregistered and the callback
            // cleared only when the activity is not finishing.
            Activity topAc = (Activity) context;
            if (context != null && !topAc.isFinishing()) {
                context.unregisterReceiver(receiverIdCard);
                mScanIDCardCallback = null;
            }
        }
    };

    /**
     * 优惠券回调
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CouponEvent event) {
        // Swallows any failure so that unregistering below still runs.
        try {
            if (mCouponSelectCallback != null) {
                WritableMap map = Arguments.createMap();
                map.putString("couponNo", event.getCouponNo());
                mCouponSelectCallback.invoke(map);
                mCouponSelectCallback = null;
            }
        } catch (Exception e) {

        }
        // Unregisters the whole object, so the first coupon or contact event also ends the
        // subscription for the other event type.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ContactActionEvent event) {
        try {
            if (mEditContactCallback != null) {
                mEditContactCallback.invoke(event.isNeedUpdate());
                mEditContactCallback = null;
            }
        } catch (Exception e) {

        }
        // Same whole-object unregister as the coupon handler, which again makes the subscription
        // one-shot.
        EventBus.getDefault().unregister(this);
    }

    @ReactMethod
    public void gotoAppMarket() {
        Activity currentAc = getCurrentActivity();
        if (getCurrentActivity()  == null && ActivityRegisterUtil.getCurrentActivity() != null) {
            currentAc = ActivityRegisterUtil.getCurrentActivity();
        }
        GlobalServiceManager.getService(IAppJumpService.class).gotoAppMarket(currentAc);
    }

    @ReactMethod
    public void gotoWeixinContactPage() {
        Activity currentAc = getCurrentActivity();
        if (getCurrentActivity()  == null && ActivityRegisterUtil.getCurrentActivity() != null) {
            currentAc = ActivityRegisterUtil.getCurrentActivity();
        }
        GlobalServiceManager.getService(IAppJumpService.class).gotoWeixinContactPage(currentAc);
    }

    @ReactMethod
    public void gotoWeiBoContactPage() {
        Activity currentAc = getCurrentActivity();
        if (getCurrentActivity()  == null && ActivityRegisterUtil.getCurrentActivity() != null) {
            currentAc = ActivityRegisterUtil.getCurrentActivity();
        }
        GlobalServiceManager.getService(IAppJumpService.class).gotoWeiBoContactPage(currentAc);
    }

    @ReactMethod
    public void gotoWeiXinMiniProgram(ReadableMap data) {
        // Built with the application context from IAppService, so the instance does not hold on to
        // an activity.
        if (wxapi == null) {
            wxapi = WXAPIFactory.createWXAPI(GlobalServiceManager.getService(IAppService.class).getAppContext(), WX_APP_ID);
        }
        // When WeChat is not installed, a toast is shown on the tracker's activity and no request
        // is sent.
        if (!wxapi.isWXAppInstalled()) {
            ToastUtil.showToast(ActivityRegisterUtil.getCurrentActivity(), "您还未安装微信，请前往应用市场下载安装");
        } else {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
            // A missing "path" key throws here, and this method does not catch it.
            req.path = data.getString("path");          //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            // Always opens the release build of the mini program.
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            wxapi.sendReq(req);

        }

    }

    @ReactMethod
    public void gotoWebViewPage(ReadableMap data) {
        Activity currentAc = getCurrentActivity();
        if (getCurrentActivity()  == null && ActivityRegisterUtil.getCurrentActivity() != null) {
            currentAc = ActivityRegisterUtil.getCurrentActivity();
        }
        // The whole map from JavaScript is forwarded as a HashMap.
        GlobalServiceManager.getService(IAppJumpService.class).gotoWebViewPage(currentAc, data.toHashMap());
    }

    @ReactMethod
    public void addCurrentPageName(String pageName) {
        // Accepts at most one add per second. For example, calls at 0 s, 0.5 s and 1.2 s add the
        // first and the third, and drop the second.
        if (isCanAdd) {
            isCanAdd = false;
            Activity currentActivity = ActivityRegisterUtil.getCurrentActivity();
            // Names are only pushed when the tracker's activity is a BaseReactActivity; otherwise
            // the call just starts the throttle window.
            if (currentActivity instanceof BaseReactActivity) {
                ((BaseReactActivity)currentActivity).getPageNameList().add(pageName);
            }
            // A Handler built without a looper binds to the looper of the thread the call arrives
            // on, and the flag is reset there after 1000 ms.
            new Handler().postDelayed(() -> {
                isCanAdd = true;
            }, 1000L);
        }
    }

    @ReactMethod
    public void removeCurrentPageName() {
        if (isCanRemove) {
            isCanRemove = false;
            Activity currentActivity = ActivityRegisterUtil.getCurrentActivity();
            // Pops the most recent name, and skips an empty list so there is no out-of-range
            // removal.
            if (currentActivity instanceof BaseReactActivity) {
                BaseReactActivity baseReactActivity = (BaseReactActivity) currentActivity;
                if (!baseReactActivity.getPageNameList().isEmpty()) {
                    baseReactActivity.getPageNameList().remove(baseReactActivity.getPageNameList().size() - 1);

                }
            }
            new Handler().postDelayed(() -> {
                isCanRemove = true;
            }, 1000L);
        }
    }

    /**
     * Resolves the last name pushed onto the tracker's BaseReactActivity, or null when that
     * activity is another type or its list is empty.
     */
    @ReactMethod
    public void getCurrentPageName(Promise promise) {
        Activity currentActivity = ActivityRegisterUtil.getCurrentActivity();
        if (currentActivity instanceof BaseReactActivity) {
            BaseReactActivity baseReactActivity = (BaseReactActivity) currentActivity;
            if (!baseReactActivity.getPageNameList().isEmpty()) {
                promise.resolve(baseReactActivity.getPageNameList().get(baseReactActivity.getPageNameList().size() - 1));
                return;
            }
        }
        promise.resolve(null);
    }
}

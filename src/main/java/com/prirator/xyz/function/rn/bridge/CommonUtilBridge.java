/*
 * Native module through which React Native JavaScript reaches app-wide services. It reads login,
 * area, device and version data, forwards page lifecycle events, runs uploads, encryption and URL
 * decoding, and triggers account, settings and navigation actions. Most methods look up a service
 * through GlobalServiceManager and return its result through a Promise or a Callback. Work that
 * touches views, activities or event subscribers is queued onto the main looper through
 * runOnMainThread. The foreground activity usually comes from ActivityRegisterUtil rather than
 * from the React context.
 */
package com.prirator.xyz.function.rn.bridge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.Image;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.beans.AuthLoginKey;
import com.prirator.xyz.baselibrary.beans.Constant;
import com.prirator.xyz.baselibrary.beans.RNPageEvent;
import com.prirator.xyz.baselibrary.common.XyzLogger;
import com.prirator.xyz.baselibrary.provideBeans.userlogin.LoginData;
import com.prirator.xyz.baselibrary.provideServices.IAppJumpService;
import com.prirator.xyz.baselibrary.provideServices.IAppService;
import com.prirator.xyz.baselibrary.provideServices.IAreaManagerService;
import com.prirator.xyz.baselibrary.provideServices.IBuriedPointService;
import com.prirator.xyz.baselibrary.provideServices.ICustomService;
import com.prirator.xyz.baselibrary.provideServices.IHttpService;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.baselibrary.utils.ActivityRegisterUtil;
import com.prirator.xyz.baselibrary.utils.BitmapUtil;
import com.prirator.xyz.baselibrary.utils.DateUtil;
import com.prirator.xyz.baselibrary.utils.DeviceUtils;
import com.prirator.xyz.baselibrary.utils.EnCodeUtils;
import com.prirator.xyz.baselibrary.utils.NotificationUtil;
import com.prirator.xyz.baselibrary.utils.SubscriptUtils;
import com.prirator.xyz.baselibrary.utils.ToastUtil;
import com.prirator.xyz.baselibrary.utils.luban.OnCompressListener;
import com.prirator.xyz.baselibrary.views.LoadAnimationView;
import com.prirator.xyz.function.rn.ui.XReactActivity;
import com.prirator.xyz.function.rn.util.CacheUtils;
import com.teldeno.xyz.function.http.RequestUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class CommonUtilBridge extends ReactContextBaseJavaModule {
    private static final String TAG = "CommonUtilBridge";
    /**
     * Static, so every instance of the module shares one Handler bound to the main looper.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private MediaProjectionManager mediaProjectionManager;
    private Image image;
    
    public static final int EVENT_SCREENSHOT = 22;
    
    public CommonUtilBridge(ReactApplicationContext reactContext) {
        super(reactContext);
    }
    
    /**
     * A zero delay still goes through the main queue, so the runnable runs later on the main
     * thread even when the caller is already on it, after whatever is queued ahead.
     */
    private static void runOnMainThread(Runnable runnable) {
        mainHandler.postDelayed(runnable, 0);
    }
    
    @ReactMethod
    public void getAppVersion(Promise promise) {
        // Uses the React context's current activity, unlike most methods here, which ask
        // ActivityRegisterUtil.
        promise.resolve(DeviceUtils.getAppVersion(getCurrentActivity()));
    }
    
    /**
     * 页面展示了
     *
     * @param pageName 被调用者的页面名称
     */
    @ReactMethod
    public void viewDidShow(String pageName) {
       // Posting from the main thread means EventBus subscribers that run on the posting thread
       // receive the event on the UI thread; the same holds for pop and the two slide methods
       // below.
       runOnMainThread(()-> EventBus.getDefault().post(new RNPageEvent(pageName, RNPageEvent.RNPageEventType.ViewDidShow)));
    }
    
    /**
     * 模块名称
     */
    @Override
    public String getName() {
        // JavaScript finds this module under the name returned here, so renaming TAG changes the
        // JS-side module name.
        return TAG;
    }
    
    @ReactMethod
    public void getDeviceId(Promise promise) {
        // Resolves only after the main-thread queue reaches this runnable, not during the bridge
        // call itself.
        runOnMainThread(()->promise.resolve(DeviceUtils.getOnlyDeviceId()));
    }
    
    @ReactMethod
    public void pop(String pageName) {
        runOnMainThread(()->EventBus.getDefault().post(new RNPageEvent(pageName, RNPageEvent.RNPageEventType.Pop)));
    }
    
    @ReactMethod
    public void enableSlideToExit(String pageName) {
        runOnMainThread(()-> EventBus.getDefault().post(new RNPageEvent(pageName, RNPageEvent.RNPageEventType.EnableSlide)));
    }
    
    @ReactMethod
    public void disableSlideToExit(String pageName) {
        runOnMainThread(()-> EventBus.getDefault().post(new RNPageEvent(pageName, RNPageEvent.RNPageEventType.DisableSlide)));
    }
    
    @ReactMethod
    public void getUser(Promise promise) {
        // Resolves null both when no one is logged in and when any exception is thrown while
        // fetching, so the JS promise never rejects.
        try {
            ILoginService loginService = GlobalServiceManager.getService(ILoginService.class);
            LoginData data = loginService.getLoginData();
            if (loginService.isLogin()){
                // Only the user part of LoginData is serialised; getLoginData below returns the
                // whole object as a JSON string.
                promise.resolve(JSON.toJSONString(data.getUser()));
            }else {
                promise.resolve(null);
            }
        } catch (Exception e) {
            XyzLogger.e(TAG, "可能没有拿到登录的用户信息", e);
            promise.resolve(null);
        }
    }
    
    @ReactMethod
    public void getLoginData(Promise promise) {
        try {
            ILoginService loginService = GlobalServiceManager.getService(ILoginService.class);
            LoginData data = loginService.getLoginData();
            if (loginService.isLogin()){
                promise.resolve(JSON.toJSONString(data));
            }else {
                promise.resolve(null);
            }
        } catch (Exception e) {
            XyzLogger.e(TAG, "可能没有拿到登录的用户信息", e);
            promise.resolve(null);
        }
    }
    
    @ReactMethod
    public void getArea(Promise promise) {
        String areaJson = GlobalServiceManager.getService(IAreaManagerService.class).getAreaJson();
        // An empty area string is turned into null, so JS sees the same value for "absent" and
        // "empty".
        if (areaJson==null || areaJson.length() == 0) {
            promise.resolve(null);
        } else {
            promise.resolve(areaJson);
        }
    }
    
    @ReactMethod
    public void setAPIHost(String host,Callback callback) {
        host = "http://" + host;
        GlobalServiceManager.getService(IAppService.class).setHost(host);
        // Invoked with no arguments once setHost returns.
        callback.invoke();
    }
    
    @ReactMethod
    public void uploadPolicy(String filePath, Callback callback) {
        GlobalServiceManager.getService(IHttpService.class).uploadPoilcy(filePath, (success, response, message)->{
            if (success) {
                // The response must parse to a JSON object; its downImgUrl and fileId are copied
                // out, and this variant also adds ret 0.
                JSONObject obj = (JSONObject) JSON.parse(response);
                WritableMap map = Arguments.createMap();
                map.putString("downImgUrl", obj.getString("downImgUrl"));
                map.putString("fileId", obj.getString("fileId"));
                map.putInt("ret", 0);
                callback.invoke(map);
            } else {
                // Failure is reported as a callback with no arguments, so JS tells success from
                // failure by whether a map arrives.
                callback.invoke();
            }
        });
    }
    @ReactMethod
    public void uploadTempFile(String filePath, Callback callback) {
        GlobalServiceManager.getService(IHttpService.class).uploadTempFile(filePath, (success, response, message)->{
            if (success) {
                // Same result shape as uploadPolicy but without the ret field.
                JSONObject obj = (JSONObject) JSON.parse(response);
                WritableMap map = Arguments.createMap();
                map.putString("downImgUrl", obj.getString("downImgUrl"));
                map.putString("fileId", obj.getString("fileId"));
                callback.invoke(map);
            } else {
                callback.invoke();
            }
        });
    }
    @ReactMethod
    public void uplodUserLogo(String filePath, Callback callback) {
        GlobalServiceManager.getService(IHttpService.class).uploadUserLogo(filePath, (success, response, message)->{
            if (success) {
                // On success it records an analytics event, shows a toast and refreshes the login
                // data.
                GlobalServiceManager.getService(IBuriedPointService.class).logEvent("0326", null, "提示语“上传头像成功”", null);
                ToastUtil.showToast(getCurrentActivity(), "上传头像成功");
                // The callback waits for the login-data refresh to finish, so JS reads the stored
                // user only after the service has called back.
                GlobalServiceManager.getService(ILoginService.class).getLoginData(false, loginData -> {
                    callback.invoke();
                });
            } else {
                ToastUtil.showToast(getCurrentActivity(), "上传头像失败");
                // Both outcomes call back with no arguments; the toast is the only signal of
                // failure.
                callback.invoke();
            }
        });
    }
    
    @ReactMethod
    public void verifiedUploadImage(String filePath,int state,Callback callback) {
        // The state value is passed through unchanged to the upload service.
        GlobalServiceManager.getService(IHttpService.class).uploadSignVerifiedImage(filePath,state, (success, response, message)->{
            if (success) {
                JSONObject obj = (JSONObject) JSON.parse(response);
                WritableMap map = Arguments.createMap();
                map.putString("downImgUrl", obj.getString("downImgUrl"));
                map.putString("fileId", obj.getString("fileId"));
                callback.invoke(map);
            } else {
                ToastUtil.showToast(getCurrentActivity(), "上传图片失败");
                callback.invoke();
            }
        });
    }
    
    @ReactMethod
    public void stringEntryptAESBase64(String value, Callback callback) {
        // The encrypt and decrypt methods use the same key string, so a value encrypted here can
        // be decrypted by stringDeEntryptAESBase64.
        callback.invoke(EnCodeUtils.aesEncrypt(value, "AES_KEY_PLACEHOLDER"));
    }
    
    @ReactMethod
    public void stringDeEntryptAESBase64(String value, Callback callback) {
        callback.invoke(EnCodeUtils.aesDencrypt(value, "AES_KEY_PLACEHOLDER"));
    }
    
    @ReactMethod
    public void getDefaultHost(Promise promise) {
        promise.resolve(RequestUtil.getHostPort().getRealHost());
    }
    
    @ReactMethod
    public void updateUserInfo() {
        // Triggers a login-data refresh and ignores the result; JS receives nothing back.
        GlobalServiceManager.getService(ILoginService.class).getLoginData(false, loginData -> {});
    }
    
    @ReactMethod
    public void tokenInvalid() {
        runOnMainThread(() -> {
            // Acts only when a foreground activity exists and Constant.IS_TOKEN_VALID is set;
            // otherwise the call does nothing.
            if (ActivityRegisterUtil.getCurrentActivity() != null && Constant.IS_TOKEN_VALID) {
                GlobalServiceManager.getService(IAppService.class).tokenInvalid(ActivityRegisterUtil.getCurrentActivity());
            }
        });
    }
    
    @ReactMethod
    public void versionCheck() {
        runOnMainThread(() -> {
            // Guarded in the same way as tokenInvalid, with Constant.IS_UPDATE_TIP as the flag.
            if (ActivityRegisterUtil.getCurrentActivity() != null && Constant.IS_UPDATE_TIP) {
                GlobalServiceManager.getService(IAppService.class).versionCheck(ActivityRegisterUtil.getCurrentActivity());
            }
        });
    }
    
    @ReactMethod
    public void accountPause() {
        runOnMainThread(() -> {
            if (ActivityRegisterUtil.getCurrentActivity() != null) {
                GlobalServiceManager.getService(IAppService.class).accountPause(ActivityRegisterUtil.getCurrentActivity());
            }
        });
    }
    
    @ReactMethod
    public void accountError() {
        runOnMainThread(() -> {
            if (ActivityRegisterUtil.getCurrentActivity() != null) {
                GlobalServiceManager.getService(IAppService.class).accountError(ActivityRegisterUtil.getCurrentActivity());
            }
        });
    }
    
    @ReactMethod
    public void closeSignSucessView() {
        runOnMainThread(() -> {
            Activity currentAct = ActivityRegisterUtil.getCurrentActivity();
            // A substring match on the fully qualified class name, so any activity whose class
            // name contains this text is finished.
            if (currentAct != null && currentAct.getClass().getName().contains("SignSucessActivity")) {
                currentAct.finish();
            }
        });
    }
    
    @ReactMethod
    public void loadJsBundleSuccess() {
        // runOnUiThread runs at once if already on the UI thread; with no activity the hide is
        // queued on the shared main handler instead.
        Activity currentAct = ActivityRegisterUtil.getCurrentActivity();
        if (currentAct != null) {
            currentAct.runOnUiThread(() -> LoadAnimationView.hide());
        } else {
            runOnMainThread(() -> LoadAnimationView.hide());
        }
    }
    
    @ReactMethod
    public void intelligentDecode(String uri, Promise promise) {
        String url = uri;
        try {
            // Decodes once, then again while a '%' remains, up to 10 more times, which unwraps
            // multiply-encoded input: "%2541" becomes "%41", then "A".
            url = URLDecoder.decode(uri, "UTF-8");
            int decodeCount = 0;
            while (url.contains("%") && decodeCount < 10) {
                url = URLDecoder.decode(url, "UTF-8");
                decodeCount ++;
            }
            promise.resolve(url);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // On malformed input the last value that decoded cleanly is returned, e.g. "a%25zz"
            // decodes to "a%zz", the next pass throws, and "a%zz" is resolved.
            promise.resolve(url);
        }
    }
    
    @ReactMethod
    public void validJSDate(String timestamp, Integer hour) {
        try {
            Calendar calendar = Calendar.getInstance();
            // The timestamp is in milliseconds as a decimal string; a non-numeric string throws
            // NumberFormatException, which is logged below.
            calendar.setTimeInMillis(Long.valueOf(timestamp));
            // The hour is read in the device's default time zone and compared with the hour the JS
            // side computed.
            if (calendar.get(Calendar.HOUR_OF_DAY) != hour) {
                Throwable e = new Throwable("时间戳异常：时间戳--" + timestamp + "，小时--" + hour + ", 当前时间为：" + DateUtil.getCurDate());
            }
        } catch (Exception e) {
            XyzLogger.e(TAG, e.getMessage());
        }
    }
    
    @ReactMethod
    public void loginOut(boolean isToLogin) {
        // Logs out first; only afterwards, if asked, opens the login page from the foreground
        // activity.
        GlobalServiceManager.getService(ILoginService.class).loginOut();
        if (isToLogin) {
            GlobalServiceManager.getService(ILoginService.class)
                    .gotoLoginPage(ActivityRegisterUtil.getCurrentActivity());
        }
    }
    
    @ReactMethod
    public void getIsOpenSound(Promise promise) {
        promise.resolve(GlobalServiceManager.getService(IAppJumpService.class).getSound(ActivityRegisterUtil.getCurrentActivity()));
    }
    
    @ReactMethod
    public void getIsOpenReminder(Promise promise) {
        promise.resolve(GlobalServiceManager.getService(IAppJumpService.class).getReminder(ActivityRegisterUtil.getCurrentActivity()));
    }
    
    @ReactMethod
    public void setOpenSound(String isChecked) {
        GlobalServiceManager.getService(IAppJumpService.class).setSound(ActivityRegisterUtil.getCurrentActivity(), isChecked);
    }
    
    @ReactMethod
    public void setOpenReminder(String isChecked) {
        GlobalServiceManager.getService(IAppJumpService.class).setReminder(ActivityRegisterUtil.getCurrentActivity(), isChecked);
    }
    
    @ReactMethod
    public void updateApp(String isAutoUpdate) {
        GlobalServiceManager.getService(IAppJumpService.class).updateApp(ActivityRegisterUtil.getCurrentActivity(), isAutoUpdate);
    }
    
    @ReactMethod
    public void bindSNSAccount(int type, boolean isUnBind, Callback callback) {
        Activity activity = ActivityRegisterUtil.getCurrentActivity();
        AuthLoginKey authLoginKey = null;
        // Types 3, 2 and 1 pick an AuthLoginKey; any other value leaves it null, and null is what
        // the service receives.
        if (type == 3) {
            authLoginKey = AuthLoginKey.LOGIN_TYPE_QQ_APP;
        } else if (type == 2) {
            authLoginKey = AuthLoginKey.LOGIN_TYPE_WEIXIN_APP;
        } else if (type == 1) {
            authLoginKey = AuthLoginKey.LOGIN_TYPE_ALIPAY_APP;
        }
        if (isUnBind) {
            // Unbind and bind both report back as callback(success, msg).
            GlobalServiceManager.getService(ILoginService.class).unBind(activity, authLoginKey, (success, msg) -> callback.invoke(success, msg));
        } else {
            GlobalServiceManager.getService(ILoginService.class).thirdBind(activity, authLoginKey, (success, msg) -> callback.invoke(success, msg));
        }
    }
    
    @ReactMethod
    public void getKeFuUnReadMsgNumber(Callback callback) {
        callback.invoke(GlobalServiceManager.getService(ICustomService.class).getUnReadMessageCount());
    }
    
    @ReactMethod
    public void resetPasswordSuccess() {
        // From a React activity it goes to account login; from any other activity it opens the
        // user-center page through the router.
        if (ActivityRegisterUtil.getCurrentActivity() instanceof XReactActivity) {
            GlobalServiceManager.getService(ILoginService.class).gotoAccountLogin(ActivityRegisterUtil.getCurrentActivity());
        } else {
            GlobalServiceManager.getService(IAppJumpService.class).gotoRouterSystem(ActivityRegisterUtil.getCurrentActivity(), "xyz://m.mivaro.cn/user/center");
        }
    }
    
    @ReactMethod
    public void dealApplicationNum(boolean isDismiss, int tag, int num) {
        // Sets the app icon badge to num.
        SubscriptUtils.setSubscriptNumber(ActivityRegisterUtil.getCurrentActivity(), num);
    }
    
    @ReactMethod
    public void sensorAnalisysVisitPage(String pageTitile) {
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject();
            // Sent as the screen name on a page-view event to the analytics SDK; a failure there
            // is only printed.
            jsonObject.put("$screen_name", pageTitile);
            Log.i("sensorAnalisysVisitPage", pageTitile);

            SensorsDataAPI.sharedInstance().trackViewScreen(null, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @ReactMethod
    public void exitApp() {
        // Kills the app's own process at once, without finishing activities.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    
    @ReactMethod
    public void getNotificationStatus(Promise promise) {
        promise.resolve(NotificationUtil.isNotifyEnabled(ActivityRegisterUtil.getCurrentActivity()));
    }
    
    @ReactMethod
    public void gotoNotificationSetting() {
        NotificationUtil.gotoNotificationSetting(ActivityRegisterUtil.getCurrentActivity());
    }
    
    @ReactMethod
    public void gotoSystemSetting() {
        // Opens the system Settings screen only if a foreground activity exists and is not
        // finishing.
        if (ActivityRegisterUtil.getCurrentActivity() != null && !ActivityRegisterUtil.getCurrentActivity().isFinishing()) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            ActivityRegisterUtil.getCurrentActivity().startActivity(intent);
        }
    }
    
    @ReactMethod
    public void getReminderInfo(Callback callback) {
        // Reads the cached version information stored as a JSON string under "AppVersion" in the
        // default shared preferences.
        String appVersion = PreferenceManager.getDefaultSharedPreferences(ActivityRegisterUtil.getCurrentActivity()).getString("AppVersion", "");
        // When nothing is stored the callback is never invoked.
        if (!TextUtils.isEmpty(appVersion)) {
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(appVersion);
            WritableMap writableMap = Arguments.createMap();
            WritableMap remindUpdateDic = Arguments.createMap();
            remindUpdateDic.putString("backgroundImgUrl", jsonObject.getString("backgroundImgUrl"));
            remindUpdateDic.putString("updateDescription", jsonObject.getString("updateDescription"));
            remindUpdateDic.putString("installPackUrl", jsonObject.getString("installPackUrl"));
            remindUpdateDic.putString("versionNo", jsonObject.getString("versionNo"));
            // With fastjson, getIntValue and getBooleanValue give 0 and false for missing keys, so
            // absent fields turn into those defaults.
            remindUpdateDic.putInt("versionRemindType", jsonObject.getIntValue("versionRemindType"));
            remindUpdateDic.putBoolean("lastVersion", jsonObject.getBooleanValue("lastVersion"));
            remindUpdateDic.putString("latestVersionNo", jsonObject.getString("latestVersionNo"));
            remindUpdateDic.putBoolean("hasRemindTip", jsonObject.getBooleanValue("hasRemindTip"));
            WritableMap lastVersionInfo = Arguments.createMap();
            com.alibaba.fastjson.JSONObject lastVersionInfoJson = jsonObject.getJSONObject("lastVersionInfo");
            // lastVersionInfo is added only when the stored JSON has that nested object.
            if (lastVersionInfoJson != null) {
                lastVersionInfo.putString("backgroundImgUrl", lastVersionInfoJson.getString("backgroundImgUrl"));
                lastVersionInfo.putString("updateDescription", lastVersionInfoJson.getString("updateDescription"));
                lastVersionInfo.putString("installPackUrl", lastVersionInfoJson.getString("installPackUrl"));
                lastVersionInfo.putString("versionNo", lastVersionInfoJson.getString("versionNo"));
                writableMap.putMap("lastVersionInfo", lastVersionInfo);
            }
            // Example: hasRemindTip true with versionRemindType 0 adds hasRemindUpdate 1;
            // versionRemindType 1 leaves the key out entirely.
            if (jsonObject.getBooleanValue("hasRemindTip") && jsonObject.getIntValue("versionRemindType") == 0) {
                writableMap.putInt("hasRemindUpdate", 1);
            }
            writableMap.putMap("remindUpdateDic", remindUpdateDic);
            callback.invoke(writableMap);
        }
    }
    //截取当前页面并压缩，返回压缩后的文件路径
    Promise screenShotPromise;
    @ReactMethod
    public void screenShot(Promise promise) {
        runOnMainThread(() -> {
            // Stored before compressing starts, so a second call made before the first finishes
            // replaces the promise the listener will settle.
            screenShotPromise = promise;
            // Draws the foreground window's decor view into a bitmap; this is done on the main
            // thread, and it needs a foreground activity.
            Bitmap bitmap = BitmapUtil.createBitmapFromView(ActivityRegisterUtil.getCurrentActivity().getWindow().getDecorView());
            Bitmap compressPngBitmap = BitmapUtil.compressPngImageSize(bitmap, 540);
            // The shrunken bitmap is compressed again into a file, and the listener reports the
            // outcome.
            BitmapUtil.compressImageByLuban(compressPngBitmap, 1024, new OnCompressListener() {
                @Override
                public void onStart() {
                
                }

                @Override
                public void onSuccess(File file) {
                    if (file != null && file.exists()) {
                        screenShotPromise.resolve("file://" + file.getAbsolutePath());
                    } else {
                        // A missing or null file is treated as a failure and rejects the promise.
                        screenShotPromise.reject(new Throwable("screenshot file missing"));
                    }

                }

                @Override
                public void onError(Throwable e) {
                    Log.e("压缩图片出错", e.toString());
                    screenShotPromise.reject(e);
                }
            });
        });
    }
    
    @ReactMethod
    public void getSensorDistinctId(Promise promise){
        try {
            // Any exception from the analytics SDK rejects the promise instead of leaving it
            // pending.
            promise.resolve(SensorsDataAPI.sharedInstance().getDistinctId());
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject(e);
        }
    }

    @ReactMethod
    public void uploadComfirmImage(String fileId,String url,String mediaId,String uploadImgUrl, Callback callback) {
        GlobalServiceManager.getService(IHttpService.class).uploadComfirmImage(fileId,url,mediaId,uploadImgUrl, (success, response, message)->{
            // The callback gets no arguments whatever the upload outcome.
            callback.invoke();
        });
    }
    /**
     * 清除内部 http 缓存
     */
    @ReactMethod
    public void clearHttpCache() {
        // Clearing is scheduled on the current activity's UI thread; it needs a foreground
        // activity.
        ActivityRegisterUtil.getCurrentActivity().runOnUiThread(() -> CacheUtils.cleanInternalHttpCache(ActivityRegisterUtil.getCurrentActivity()));
    }
}

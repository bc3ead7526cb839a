/*
 * Bridge object whose @JavascriptInterface methods the page calls by name. Calls that start
 * screens, touch the web view or finish the activity go through runOnMainThread. Results return
 * through jsCallBack, which posts its script too, so service callbacks on any thread may call it.
 * JSON arguments are read with parse, which turns bad input into an empty object, so missing keys
 * read as null, or as 0 from getIntValue. Work goes to services from GlobalServiceManager, to the
 * pay, photo and calendar bridges, or to setters on the hosting MutualWebView.
 */
package com.prirator.xyz.ui.views.mutualWebView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.beans.ProductDetailFromType;
import com.prirator.xyz.baselibrary.beans.WebviewPageEvent;
import com.prirator.xyz.baselibrary.common.XyzLogger;
import com.prirator.xyz.baselibrary.provideBeans.userlogin.LoginData;
import com.prirator.xyz.baselibrary.provideServices.IAppJumpService;
import com.prirator.xyz.baselibrary.provideServices.IAppService;
import com.prirator.xyz.baselibrary.provideServices.IAppShareService;
import com.prirator.xyz.baselibrary.provideServices.IBuriedPointService;
import com.prirator.xyz.baselibrary.provideServices.IFootprintService;
import com.prirator.xyz.baselibrary.provideServices.IHttpService;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.baselibrary.provideServices.IReactService;
import com.prirator.xyz.baselibrary.utils.ActivityRegisterUtil;
import com.prirator.xyz.jsbridge.CalendarJsBridge;
import com.prirator.xyz.jsbridge.PayJSBridge;
import com.prirator.xyz.jsbridge.PayType;
import com.prirator.xyz.jsbridge.PhotoJsBridge;
import com.prirator.xyz.ui.main.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网页调用原生的接口(window.xyzObj)。有结果的方法把结果交给网页的jsCallBack：
 * {"action":方法名,"result":结果}
 */
public class XyzHtmlCallJava implements IxyzHtmlCallJava {

    private static final String TAG = "XyzHtmlCallJava";
    /**
     * 网页保存的数据
     */
    private static final String WEB_DATA_PREFERENCE = "webData";

    /**
     * The hosting view: it supplies the context for getActivity, runs every posted script and
     * reload, and holds the share settings the page sends.
     */
    private final MutualWebView webView;

    public XyzHtmlCallJava(MutualWebView webView) {
        this.webView = webView;
    }

    /**
     * The page's own activity, or the one in front when the web view sits in a plain context.
     */
    private Activity getActivity() {
        Context context = webView.getContext();
        // The instanceof test also fails for wrapped contexts, such as a ContextThemeWrapper
        // around an activity, which then take the fallback too.
        return context instanceof Activity ? (Activity) context : ActivityRegisterUtil.getCurrentActivity();
    }

    /**
     * JavaScript calls arrive on a background thread of the web view; views are touched on the
     * main thread.
     */
    private void runOnMainThread(Runnable runnable) {
        // View.post queues the task and the bridge method returns without waiting for it, so
        // posted work cannot hand the page a return value.
        webView.post(runnable);
    }

    private void jsCallBack(String action, Object result) {
        Map<String, Object> map = new HashMap<>(4);
        map.put("action", action);
        map.put("result", result);
        // Encoded twice: the inner call builds the JSON text, and the outer one turns that text
        // into a quoted, escaped string literal, so the page's jsCallBack receives a string to
        // parse. E.g. action getData with result abc yields
        // jsCallBack("{\"action\":\"getData\",\"result\":\"abc\"}"), with the keys in whatever
        // order the map gives.
        String argument = JSON.toJSONString(JSON.toJSONString(map));
        // evaluateJavascript has to run on the main thread; the null callback ignores the script's
        // return value.
        runOnMainThread(() -> webView.evaluateJavascript("jsCallBack(" + argument + ")", null));
    }

    /**
     * A message that is not a JSON object gives an empty object.
     */
    private JSONObject parse(String msg) {
        try {
            JSONObject json = JSON.parseObject(msg);
            // A null result and any parse error both become an empty object, so callers can chain
            // getString without a null check.
            return json == null ? new JSONObject() : json;
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    @JavascriptInterface
    @Override
    public void log(String msg) {
        XyzLogger.d(TAG, msg);
    }

    @JavascriptInterface
    @Override
    public void jumpHomeTab(String type) {
        // type is read with Integer.valueOf inside the posted task; e.g. "2" passes 2 to showHome.
        runOnMainThread(() -> GlobalServiceManager.getService(IAppJumpService.class).showHome(getActivity(), Integer.valueOf(type)));
    }

    /**
     * msg is {"productId": id}, or the id itself.
     */
    @JavascriptInterface
    @Override
    public void goToPubductDetail(String msg) {
        String productId = parse(msg).getString("productId");
        // A page may send a bare id: text that is not a JSON object parses to an empty object,
        // productId is null, and msg itself is used. E.g. "1001" and {"productId":"1001"} both
        // pass id 1001.
        String id = productId == null ? msg : productId;
        runOnMainThread(() -> GlobalServiceManager.getService(IAppJumpService.class).turnToProductDetailPager(getActivity(), id, ProductDetailFromType.Default));
    }

    /**
     * msg is {"productId": id}, or the id itself.
     */
    @JavascriptInterface
    @Override
    public void goToInsure(String msg) {
        String productId = parse(msg).getString("productId");
        // Same id fallback as goToPubductDetail.
        String id = productId == null ? msg : productId;
        runOnMainThread(() -> GlobalServiceManager.getService(IReactService.class).gotoInsurePage(getActivity(), id));
    }

    /**
     * The logged-in user as JSON, or "" when nobody is logged in.
     */
    @JavascriptInterface
    @Override
    public String getuserInfo() {
        LoginData loginData = GlobalServiceManager.getService(ILoginService.class).getLoginData();
        // Returned directly rather than through jsCallBack; a login record with no user also gives
        // "".
        if (loginData == null || loginData.getUser() == null) {
            return "";
        }
        return JSON.toJSONString(loginData.getUser());
    }

    /**
     * msg is {"key": name, "value": text}.
     */
    @JavascriptInterface
    @Override
    public void saveData(String msg) {
        JSONObject json = parse(msg);
        String key = json.getString("key");
        // Without a key nothing is stored; a missing value stores null, which putString treats as
        // removing the key.
        if (key != null) {
            // apply writes to disk in the background; every instance of this bridge uses the same
            // private preference file.
            getActivity().getSharedPreferences(WEB_DATA_PREFERENCE, Context.MODE_PRIVATE).edit().putString(key, json.getString("value")).apply();
        }
    }

    /**
     * msg is {"key": name}; the stored text, or null, goes to jsCallBack.
     */
    @JavascriptInterface
    @Override
    public void getData(String msg) {
        String key = parse(msg).getString("key");
        // A missing key in msg and a key not found in the file both answer null.
        String value = key == null ? null : getActivity().getSharedPreferences(WEB_DATA_PREFERENCE, Context.MODE_PRIVATE).getString(key, null);
        jsCallBack("getData", value);
    }

    /**
     * msg is {"key": name}.
     */
    @JavascriptInterface
    @Override
    public void cleanData(String msg) {
        String key = parse(msg).getString("key");
        if (key != null) {
            // Removing a key that is not stored leaves the file unchanged.
            getActivity().getSharedPreferences(WEB_DATA_PREFERENCE, Context.MODE_PRIVATE).edit().remove(key).apply();
        }
    }

    @JavascriptInterface
    @Override
    public void goBack() {
        runOnMainThread(() -> {
            // Steps back through the page history first and leaves the screen only when there is
            // no history left.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                getActivity().finish();
            }
        });
    }

    @JavascriptInterface
    @Override
    public void versionCheck() {
        runOnMainThread(() -> GlobalServiceManager.getService(IAppService.class).versionCheck(getActivity()));
    }

    @JavascriptInterface
    @Override
    public void gotoAppMarket() {
        runOnMainThread(() -> GlobalServiceManager.getService(IAppJumpService.class).gotoAppMarket(getActivity()));
    }

    @JavascriptInterface
    @Override
    public void gotoSubmitAdvice() {
        runOnMainThread(() -> GlobalServiceManager.getService(IAppJumpService.class).gotoFeedBack());
    }

    @JavascriptInterface
    @Override
    public void goToRegister() {
        // After registering, reload lets the page see the new login state; reload posts its own
        // task, so it works from the callback's thread.
        runOnMainThread(() -> GlobalServiceManager.getService(ILoginService.class).gotoRegisterPage(getActivity(), () -> reload()));
    }

    @JavascriptInterface
    @Override
    public void closeWebView() {
        runOnMainThread(() -> getActivity().finish());
    }

    /**
     * msg is the viewed plan as JSON.
     */
    @JavascriptInterface
    @Override
    public void addFootprint(String msg) {
        // Runs on the bridge thread; msg goes to the service as given.
        GlobalServiceManager.getService(IFootprintService.class).addFootprint(msg);
    }

    @JavascriptInterface
    @Override
    public void cleanFootprint() {
        // The service answers in a callback, and that answer is forwarded as the cleanFootprint
        // result.
        GlobalServiceManager.getService(IFootprintService.class).cleanFootprint(result -> jsCallBack("cleanFootprint", result));
    }

    @JavascriptInterface
    @Override
    public void getFootprint() {
        // Answered synchronously from the service, but still through jsCallBack.
        jsCallBack("getFootprint", GlobalServiceManager.getService(IFootprintService.class).getFootprint());
    }

    /**
     * After a login the page reloads, so it reads the logged-in state again.
     */
    @JavascriptInterface
    @Override
    public void login() {
        runOnMainThread(() -> GlobalServiceManager.getService(ILoginService.class).gotoLoginPage(getActivity(), () -> reload()));
    }

    @JavascriptInterface
    @Override
    public void loginOut() {
        // Logs out first and then reloads, so the page loads without the old login.
        runOnMainThread(() -> {
            GlobalServiceManager.getService(ILoginService.class).loginOut();
            webView.reload();
        });
    }

    @JavascriptInterface
    @Override
    public void reload() {
        // Also used as the callback after login and after registering.
        runOnMainThread(webView::reload);
    }

    /**
     * msg is {"num": count}; the count of unfinished applications shown on the user's corner mark.
     */
    @JavascriptInterface
    @Override
    public void dealApplicationNum(String msg) {
        XyzLogger.d(TAG, "dealApplicationNum:" + parse(msg).getIntValue("num"));
    }

    @JavascriptInterface
    @Override
    public void showToast(String msg) {
        runOnMainThread(() -> Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show());
    }

    @JavascriptInterface
    @Override
    public void getAppVersion() {
        // Starts empty, so a failed package lookup still answers with an empty version.
        String version = "";
        try {
            version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            XyzLogger.e(TAG, e);
        }
        jsCallBack("getAppVersion", version);
    }

    @JavascriptInterface
    @Override
    public void getNotificationStatus() {
        // Answers a boolean read on the calling thread, with no post.
        jsCallBack("getNotificationStatus", NotificationManagerCompat.from(getActivity()).areNotificationsEnabled());
    }

    @JavascriptInterface
    @Override
    public void gotoSystemSetting() {
        runOnMainThread(() -> getActivity().startActivity(new Intent(Settings.ACTION_SETTINGS)));
    }

    /**
     * msg is the contract id of the WeChat withholding.
     */
    @JavascriptInterface
    @Override
    public void gotoWeiXinSignPay(String msg) {
        // The contract id goes to PayJSBridge, and its success flag is forwarded as the result.
        runOnMainThread(() -> PayJSBridge.getInstance().gotoWeiXinSignPay(msg, success -> jsCallBack("gotoWeiXinSignPay", success)));
    }

    @JavascriptInterface
    @Override
    public void gotoCoupon() {
        runOnMainThread(() -> GlobalServiceManager.getService(IAppJumpService.class).gotoRouterSystem(getActivity(), "xyz://m.mivaro.cn/coupon/list"));
    }

    /**
     * msg is {"image": base64 of the picture}; it goes to the gallery.
     */
    @JavascriptInterface
    @Override
    public void savePhoto(String msg) {
        boolean saved = false;
        try {
            // A missing image key gives null, on which Base64.decode throws; that and any other
            // failure land in the catch and answer false.
            byte[] bytes = Base64.decode(parse(msg).getString("image"), Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            // insertImage returns the new image's URI, or null when it fails, so saved is true
            // only for a decoded bitmap that was stored.
            saved = bitmap != null && MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, "xyz_" + System.currentTimeMillis(), "") != null;
        } catch (Exception e) {
            XyzLogger.e(TAG, "保存图片失败", e);
        }
        // Sent outside the try, so the page gets exactly one reply however the save went.
        jsCallBack("savePhoto", saved);
    }

    /**
     * msg is {"url", "title", "content", "image"}; shared through the channel dialog.
     */
    @JavascriptInterface
    @Override
    public void shareUrlTitleContentImageWithSina(String msg) {
        JSONObject json = parse(msg);
        Map<String, Object> data = new HashMap<>();
        data.put("shareUrl", json.getString("url"));
        data.put("shareTitle", json.getString("title"));
        data.put("shareText", json.getString("content"));
        // The page keys url, title, content and image are renamed to the share map's keys; missing
        // ones are stored as null.
        data.put("shareImages", json.getString("image"));
        runOnMainThread(() -> GlobalServiceManager.getService(IAppShareService.class).share(getActivity(), data));
    }

    @JavascriptInterface
    @Override
    public void gotoWeiBoContactPage() {
        runOnMainThread(() -> GlobalServiceManager.getService(IAppJumpService.class).gotoWeiBoContactPage(getActivity()));
    }

    /**
     * msg is a WebviewPageEvent as JSON; the page's web activity answers it.
     */
    @JavascriptInterface
    @Override
    public void dispatchWebviewEvent(String msg) {
        // Parsed directly into WebviewPageEvent rather than through parse; a null event posts
        // nothing, and EventBus hands a posted event to subscribers registered for that type.
        WebviewPageEvent event = JSON.parseObject(msg, WebviewPageEvent.class);
        if (event != null) {
            EventBus.getDefault().post(event);
        }
    }

    /**
     * msg is the picture of the signature in base64; it is uploaded and the upload's answer goes
     * to jsCallBack.
     */
    @JavascriptInterface
    @Override
    public void siganture(String msg) {
        try {
            String image = parse(msg).getString("image");
            // Accepts either {"image": base64} or the bare base64 text, the same fallback as the
            // product ids.
            byte[] bytes = Base64.decode(image == null ? msg : image, Base64.DEFAULT);
            // The file name carries the current time, and the file is written to the cache
            // directory before it is uploaded by path.
            java.io.File file = new java.io.File(getActivity().getCacheDir(), "signature_" + System.currentTimeMillis() + ".png");
            java.nio.file.Files.write(file.toPath(), bytes);
            GlobalServiceManager.getService(IHttpService.class).uploadTempFile(file.getAbsolutePath(),
                    (success, response, message) -> jsCallBack("siganture", success ? response : null));
        } catch (Exception e) {
            XyzLogger.e(TAG, "签名上传失败", e);
            jsCallBack("siganture", null);
        }
    }

    @JavascriptInterface
    @Override
    public void accountError() {
        runOnMainThread(() -> GlobalServiceManager.getService(IAppService.class).accountError(getActivity()));
    }

    @JavascriptInterface
    @Override
    public void accountPause() {
        runOnMainThread(() -> GlobalServiceManager.getService(IAppService.class).accountPause(getActivity()));
    }

    @JavascriptInterface
    @Override
    public void tokenInvalid() {
        runOnMainThread(() -> GlobalServiceManager.getService(IAppService.class).tokenInvalid(getActivity()));
    }

    @JavascriptInterface
    @Override
    public void isSupportedWeixinPay() {
        jsCallBack("isSupportedWeixinPay", PayJSBridge.getInstance().isSupportedWeixinPay());
    }

    /**
     * msg is {"path": page of the mini program}.
     */
    @JavascriptInterface
    @Override
    public void openMiniProgram(String msg) {
        String path = parse(msg).getString("path");
        // path is null when the key is missing and is passed on as it is.
        runOnMainThread(() -> com.prirator.xyz.opensdk.share.Share.with(getActivity()).openMiniProgram(path));
    }

    /**
     * msg is {"payType": PayType code, "orderInfo": the order of that payment}; the answer is
     * {"error": 0 or 1, "msg": text}.
     */
    @JavascriptInterface
    @Override
    public void pay(String msg) {
        JSONObject json = parse(msg);
        // getIntValue gives 0 for a missing payType; 0 falls to the unsupported branch unless some
        // PayType uses that code.
        int payType = json.getIntValue("payType");
        String orderInfo = json.getString("orderInfo");
        // One callback serves every branch, including the unsupported one, so every reply has the
        // same shape.
        PayJSBridge.PayJsCallBack callBack = (error, text) -> {
            Map<String, Object> result = new HashMap<>(4);
            result.put("error", error);
            result.put("msg", text);
            jsCallBack("pay", result);
        };
        runOnMainThread(() -> {
            Activity activity = getActivity();
            if (activity instanceof BaseActivity) {
                // Registered only when the host is a BaseActivity; other hosts skip this step and
                // the payment still starts.
                PayJSBridge.getInstance().addOnActivityResultListener((BaseActivity) activity);
            }
            PayJSBridge bridge = PayJSBridge.getInstance();
            if (payType == PayType.WeiXinPay.getPayType()) {
                // This pay type takes the order as a map, so orderInfo is parsed as a JSON object
                // and copied into a HashMap.
                HashMap<String, Object> params = new HashMap<>(JSON.parseObject(orderInfo));
                bridge.weixinPay(params, callBack);
            } else if (payType == PayType.AliPay.getPayType()) {
                bridge.aliPay(orderInfo, callBack);
            } else if (payType == PayType.UnionPay.getPayType()) {
                bridge.unionPay(orderInfo, callBack);
            } else if (payType == PayType.HuaWeiPay.getPayType()) {
                bridge.huaweiPay(orderInfo, callBack);
            } else if (payType == PayType.MiPay.getPayType()) {
                bridge.miPay(orderInfo, callBack);
            } else if (payType == PayType.SamSungPay.getPayType()) {
                bridge.samsungPay(orderInfo, callBack);
            } else {
                // Unknown codes answer error 1 at once.
                callBack.invoke(1, "不支持的支付方式");
            }
        });
    }

    @JavascriptInterface
    @Override
    public void getShareTitleFormPage(String msg) {
        // This setter and the next three store the page's share data on the web view as sent,
        // running on the bridge thread.
        webView.setShareTitle(msg);
    }

    @JavascriptInterface
    @Override
    public void getShareContextFormPage(String msg) {
        webView.setShareContext(msg);
    }

    @JavascriptInterface
    @Override
    public void getShareUriFromPage(String msg) {
        webView.setShareUri(msg);
    }

    @JavascriptInterface
    @Override
    public void getShareImageFromPage(String msg) {
        webView.setShareImage(msg);
    }

    /**
     * msg is "true" when the page may be shared.
     */
    @JavascriptInterface
    @Override
    public void getIsShareFormPage(String msg) {
        // Only the exact text true enables the button; True or 1 do not.
        webView.setShowShareButton("true".equals(msg));
    }

    /**
     * The PayType codes this device can pay with.
     */
    @JavascriptInterface
    @Override
    public void getSupportedPay() {
        List<Integer> payTypes = new ArrayList<>();
        // Only the WeiXinPay entry depends on the device; the other two are always listed.
        if (PayJSBridge.getInstance().isSupportedWeixinPay()) {
            payTypes.add(PayType.WeiXinPay.getPayType());
        }
        payTypes.add(PayType.AliPay.getPayType());
        payTypes.add(PayType.UnionPay.getPayType());
        jsCallBack("getSupportedPay", payTypes);
    }

    /**
     * msg is {"eventId", "cc_info", "chl"}.
     */
    @JavascriptInterface
    @Override
    public void buriedPointAction(String msg) {
        JSONObject json = parse(msg);
        // Missing keys are passed on as null.
        GlobalServiceManager.getService(IBuriedPointService.class).buriedPoint(json.getString("eventId"), json.getString("cc_info"), json.getString("chl"));
    }

    /**
     * ccInfo is the cc_info, chl the chl and attributes the custom attributes as a JSON object.
     */
    @JavascriptInterface
    @Override
    public void buriedPointAction(String eventName, String ccInfo, String chl, String attributes) {
        HashMap<String, String> kv = new HashMap<>();
        // Each attribute value is turned into text with String.valueOf, e.g. 3 becomes "3" and
        // null becomes "null"; attributes that are not a JSON object give no entries.
        for (Map.Entry<String, Object> entry : parse(attributes).entrySet()) {
            kv.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        GlobalServiceManager.getService(IBuriedPointService.class).logEvent(eventName, ccInfo, chl, kv);
    }

    @JavascriptInterface
    @Override
    public void getPhoneInfo() {
        Map<String, Object> info = new HashMap<>(8);
        // Model, brand and release come from Build; platform is always android.
        info.put("model", Build.MODEL);
        info.put("brand", Build.BRAND);
        info.put("osVersion", Build.VERSION.RELEASE);
        info.put("platform", "android");
        jsCallBack("getPhoneInfo", info);
    }

    /**
     * msg is {"url": link}; answers whether an app on the device opens the link.
     */
    @JavascriptInterface
    @Override
    public void isExistURL(String msg) {
        String url = parse(msg).getString("url");
        boolean exist = false;
        if (!TextUtils.isEmpty(url)) {
            // A link counts as existing when some installed activity handles ACTION_VIEW for it;
            // an empty or missing url answers false.
            Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url));
            exist = intent.resolveActivity(getActivity().getPackageManager()) != null;
        }
        jsCallBack("isExistURL", exist);
    }

    @JavascriptInterface
    @Override
    public void isCalendarAdded(String msg) {
        // The parsed object goes to the calendar bridge, and its answer is forwarded when it calls
        // back.
        runOnMainThread(() -> CalendarJsBridge.getInstance().isAdded(parse(msg), isAdded -> jsCallBack("isCalendarAdded", isAdded)));
    }

    @JavascriptInterface
    @Override
    public void addCalendarEvent(String msg) {
        runOnMainThread(() -> CalendarJsBridge.getInstance().addEvent(parse(msg), count -> jsCallBack("addCalendarEvent", count)));
    }

    /**
     * The picked pictures (paths or base64, as asked) go to jsCallBack; null when cancelled.
     */
    @JavascriptInterface
    @Override
    public void pickPhoto(String msg) {
        runOnMainThread(() -> {
            Activity activity = getActivity();
            if (activity instanceof BaseActivity) {
                // Registered the same way as in pay, before the picker starts.
                PhotoJsBridge.getInstance().addOnActivityResultListener((BaseActivity) activity);
            }
            PhotoJsBridge.getInstance().pickPhoto(parse(msg), paths -> jsCallBack("pickPhoto", paths));
        });
    }

    @JavascriptInterface
    @Override
    public void bindMobile() {
        // Opens the phone verification page with fixed arguments; nothing is sent back to the
        // page.
        runOnMainThread(() -> GlobalServiceManager.getService(IAppJumpService.class).gotoPhoneVerificationPage(getActivity(), "", false));
    }

    /**
     * Asks the server for the user again; the fresh user goes to jsCallBack.
     */
    @JavascriptInterface
    @Override
    public void getUserInfoByApi() {
        GlobalServiceManager.getService(ILoginService.class).getLoginData(true,
                loginData -> jsCallBack("getUserInfoByApi", loginData == null ? null : loginData.getUser()));
    }

    /**
     * msg is {"mobile", "template", "recordKey"}; the code is sent to that mobile.
     */
    @JavascriptInterface
    @Override
    public void sendMessageCodeParams(String msg) {
        JSONObject json = parse(msg);
        GlobalServiceManager.getService(IHttpService.class).sendMobileCode(json.getString("mobile"), json.getString("template"),
                json.getString("recordKey"), (result, message) -> jsCallBack("sendMessageCodeParams", result));
    }

    /**
     * msg is {"phone", "content"}; opens the SMS editor with the text.
     */
    @JavascriptInterface
    @Override
    public void sendMessage(String msg) {
        JSONObject json = parse(msg);
        // smsto: with the phone number opens a messaging app addressed to it, and sms_body fills
        // in the text. The intent is built on the bridge thread and started on the main thread.
        Intent intent = new Intent(Intent.ACTION_SENDTO, android.net.Uri.parse("smsto:" + json.getString("phone")));
        intent.putExtra("sms_body", json.getString("content"));
        runOnMainThread(() -> getActivity().startActivity(intent));
    }

    /**
     * msg is {"url": link}; the query parameters of the link go to jsCallBack.
     */
    @JavascriptInterface
    @Override
    public void requestWebURLParamsMethod(String msg) {
        Map<String, String> params = new HashMap<>();
        String url = parse(msg).getString("url");
        if (!TextUtils.isEmpty(url)) {
            android.net.Uri uri = android.net.Uri.parse(url);
            for (String name : uri.getQueryParameterNames()) {
                // For a repeated name getQueryParameter returns the first value, so e.g. ?a=1&a=2
                // gives a=1; an empty or missing url answers an empty map.
                params.put(name, uri.getQueryParameter(name));
            }
        }
        jsCallBack("requestWebURLParamsMethod", params);
    }
}

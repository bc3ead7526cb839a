/*
 * Implements the app's navigation service, where each method turns a request from another module
 * into an Activity start, a router URI, a web page, or a network check followed by a page. Web
 * addresses are split by isXyzWebUri between WebViewActivity for the app's own URIs and
 * PureWebViewActivity for any other URL. Router URIs are parsed by ParseUriUtil and are retried as
 * a web page when parsing fails. Several methods call the globally registered IAppJumpService
 * instead of this instance, so routing follows whichever implementation is registered. A few
 * methods also read or write ACache entries and the online customer settings.
 */
package com.prirator.xyz.provide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.beans.ProductDetailFromType;
import com.prirator.xyz.baselibrary.imps.parse.JsonParseToBean;
import com.prirator.xyz.baselibrary.interfaces.callback.OnBindAccountCallBack;
import com.prirator.xyz.baselibrary.interfaces.callback.OnLoginActivitySucessCallBack;
import com.prirator.xyz.baselibrary.interfaces.callback.RouterJumpCallBack;
import com.prirator.xyz.baselibrary.provideBeans.product.PackPlanDto;
import com.prirator.xyz.baselibrary.provideServices.IAppJumpService;
import com.prirator.xyz.baselibrary.provideServices.IBuriedPointService;
import com.prirator.xyz.baselibrary.provideServices.ICustomService;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.baselibrary.utils.ACache;
import com.prirator.xyz.baselibrary.utils.ActivityRegisterUtil;
import com.prirator.xyz.baselibrary.utils.AppUtils;
import com.prirator.xyz.baselibrary.utils.ParseUriUtil;
import com.prirator.xyz.baselibrary.utils.PermissionTip;
import com.prirator.xyz.baselibrary.utils.PermissionType;
import com.prirator.xyz.baselibrary.utils.encryption.CryptoUtils;
import com.prirator.xyz.business.intergralmall.ui.activity.SuccessfulExchangeActivity;
import com.prirator.xyz.business.userlogin.activity.ChangeMobileActivity;
import com.prirator.xyz.business.userlogin.activity.NewBindMobileActivity;
import com.prirator.xyz.function.rn.ui.XReactActivity;
import com.prirator.xyz.manager.MarketJumpManager;
import com.prirator.xyz.manager.impls.PagerJumpNormalInfo;
import com.prirator.xyz.manager.managerservice.XYZServiceManager;
import com.prirator.xyz.manager.onlinecustomer.OnlineCustomerManager;
import com.prirator.xyz.model.network.request.CheckUserLoginRecordReq;
import com.prirator.xyz.model.network.request.PlanGetReq;
import com.prirator.xyz.model.network.response.PlanGetResp;
import com.prirator.xyz.model.order.Policy;
import com.prirator.xyz.model.plan.Plan;
import com.prirator.xyz.ui.general.activity.PureWebViewActivity;
import com.prirator.xyz.ui.general.activity.WebViewActivity;
import com.prirator.xyz.ui.main.InformationDetailsActivity;
import com.prirator.xyz.ui.main.MainActivity;
import com.prirator.xyz.ui.onlineReport.activity.ToClaimApplyActivity;
import com.prirator.xyz.ui.setting.ContactByWeiCharActivity;
import com.prirator.xyz.ui.surrender.activitys.ApplyForRefundActivity;
import com.prirator.xyz.util.IntentUtil;
import com.prirator.xyz.baselibrary.utils.ToastUtil;
import com.prirator.xyz.util.XYZUtils;
import com.teldeno.xyz.function.http.RequestUtil;
import com.teldeno.xyz.function.http.imps.CommonRequest;
import com.teldeno.xyz.function.http.imps.CommonResultCallBack;
import com.huawei.hms.hmsscankit.ScanUtil;

import customerservice.activity.SelectXyzOperationActivity;

import java.math.BigDecimal;
import java.util.Map;

public class AppJumpService implements IAppJumpService {

    /**
     * Request code given to the scan kit in gotoCode; the scan result comes back to the calling
     * activity under this value. The field is public and not final, so any change is seen by later
     * scans.
     */
    public static int REQUEST_CODE_SCAN_ONE = 454 ;

    /**
     * 跳转至内嵌webviewActivity
     *
     * @param context Context
     * @param jumpUrl String
     * @param isVerification Boolean
     */
    @Override
    public void jumpToWebViewActivity(Context context, String jumpUrl, Boolean isVerification) {
        // App URIs open WebViewActivity with the verification flag; any other URL goes to the
        // plain web page, which does not receive isVerification.
        if(AppUtils.isXyzWebUri(jumpUrl)){
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("jumpUrl", jumpUrl);
            intent.putExtra("isVerification", isVerification);
            context.startActivity(intent);
        }else {
            //与xy无关的业务使用此页面
            PureWebViewActivity.gotoMe(context, jumpUrl);
        }

    }

    @Override
    public void jumpToWebViewActivity(Context context, String url) {

        // Same split as the three-argument overload, but app URIs open through IntentUtil.goToWeb
        // instead of an explicit intent.
        if(AppUtils.isXyzWebUri(url)){
            IntentUtil.goToWeb(context, url);
        }else {
            //与xy无关的业务使用此页面
            PureWebViewActivity.gotoMe(context, url);
        }

    }

    @Override
    public void gotoWebViewPage(Context context, Map<String, Object> params) {
        Intent intent = new Intent(context, WebViewActivity.class);

        // A page opens only when params holds a "source" entry; a null params or a missing source
        // does nothing.
        if (params != null) {
            if (params.get("source") != null) {
                try {
                    // The html is not put on the intent but stored in ACache under the fixed key
                    // "html", so each call overwrites the last one. A source that is not a Map, or
                    // values that are not Strings, throw a ClassCastException that is caught
                    // below, and no page opens.
                    String html = (String) ((Map) params.get("source")).get("html");
                    String jumpUrl = (String) ((Map) params.get("source")).get("uri");
                    String title = (String) params.get("title");
                    ACache.get(context).put("html", html);
                    intent.putExtra("jumpUrl", jumpUrl);//有参数的直接通过webView访问
                    if (!TextUtils.isEmpty(title)) {
                        intent.putExtra("title", title);
                    }
                    context.startActivity(intent);
                } catch (Exception e) {
                    Log.e("跳转WebPage异常", e.toString());
                }
            }
        }
    }

    @Override
    public void turnToProductDetailPager(Context context, String productId, ProductDetailFromType fromType) {
        XYZServiceManager.getPagerJumpService().turnToProductDetailPager(new PagerJumpNormalInfo(context), productId, fromType);
    }

    @Override
    public void turnToHome(Context context) {
        Intent toHome = new Intent(context, MainActivity.class);
        context.startActivity(toHome);
    }

    @Override
    public void showHome(Context context, Integer pageIndex) {
        String uriString = "xyz://m.mivaro.cn/home";
        // The switch unboxes pageIndex, so a null value throws NullPointerException; any value
        // outside 0 to 3 keeps the default home URI. For example, 2 selects the anxin home URI.
        switch (pageIndex) {
            case 0:
                uriString = "xyz://m.mivaro.cn/home";
                break;
            case 1:
                uriString = "xyz://m.mivaro.cn/product/list";
                break;
            case 2:
                uriString = "xyz://m.mivaro.cn/anxin/home";
                break;
            case 3:
                uriString = "xyz://m.mivaro.cn/user/center";
                break;
            default:
                break;
        }
        // This goes through the registered service rather than this instance, so a replacement
        // implementation also handles the home tabs.
        GlobalServiceManager.getService(IAppJumpService.class).gotoRouterSystem(context, uriString);
    }

    @Override
    public void gotoHomePage(Context context, String navigateType) {
        Intent intent = new Intent(context, MainActivity.class);
        // navigateType travels under the key "extra" for MainActivity.
        intent.putExtra("extra", navigateType);
        context.startActivity(intent);
    }


    @Override
    public void turnToLogin(Context context, OnLoginActivitySucessCallBack onLogiActivitySucessCallBack) {
        // The event is logged before the login page opens, so it is recorded whether or not the
        // login later succeeds.
        GlobalServiceManager.getService(IBuriedPointService.class).logEvent("0810", null, "进入登录页", null);
        // The lambda wraps the caller's callback and passes back the original context; a null
        // callback only fails when the login service runs the lambda.
        GlobalServiceManager.getService(ILoginService.class).gotoLoginPage(context, () -> onLogiActivitySucessCallBack.callBack(context));
    }


    @Override
    public void turnToBindAccountActivity(Context context, OnBindAccountCallBack bindAccountCallBack) {
        // The context is cast to Activity, so a non-Activity context throws ClassCastException.
        GlobalServiceManager
            .getService(ILoginService.class)
            .gotoBindAccountPage((Activity) context,bindAccountCallBack);

    }

    @Override
    public void gotoYiChengBao(Context context, String tabId) {
        // The React page is named by the "pageName" extra, here OrderListPage, and tabId is sent
        // as "status".
        Intent intent = new Intent(context, XReactActivity.class);
        intent.putExtra("pageName", "OrderListPage");
        intent.putExtra("status", tabId);
        context.startActivity(intent);
    }

    @Override
    public void gotoCode(Context context) {


        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This runs inside runOnUiThread, so the tip dialog is built on the UI thread; the
                // Activity cast there means a non-Activity context fails before reaching this
                // point.
                PermissionTip permissionTip = new PermissionTip((Activity) context, PermissionType.CAMERA);
                permissionTip.setTipPermissionListener(new PermissionTip.TipPermissionListener() {
                    @Override
                    public void onSuccess() {
                        // Scanning starts only after camera permission is granted.
                        ScanUtil.startScan((Activity)context, REQUEST_CODE_SCAN_ONE, null);
                    }

                    // When permission is refused, the call ends without opening anything.
                    @Override
                    public void onFailed() {
                    }
                });
                permissionTip.showPermissionTipDialog();
            }
        });
    }

    @Override
    public void gotoBrowseHistory(Context context) {

        // A router-scheme URI is passed to the web view method, so whether it opens in
        // WebViewActivity or the plain page depends on isXyzWebUri accepting it.
        GlobalServiceManager.getService(IAppJumpService.class)
                .jumpToWebViewActivity(context, "xyz://m.mivaro.cn/product/footprint");
    }

    /**
     * 前往专题页面
     * @param context
     * @param url
     */

    @Override
    public void gotoSpecial(Context context, String url) {
        // The url goes straight to the router, which retries it as a web page if parsing fails.
        GlobalServiceManager.getService(IAppJumpService.class).gotoRouterSystem(context,url);
    }

    @Override
    public void gotoApplyForRefund(Context context, String policyID) {

        Intent intent = new Intent(context, ApplyForRefundActivity.class);
        intent.putExtra("policyID", policyID);
        context.startActivity(intent);
    }

    @Override
    public void gotoSurrenderApplyMaterialActivity(Context context, String policyID) {
        XYZServiceManager.getPagerJumpService().turnToApplyMaterialActivity(new PagerJumpNormalInfo(context),policyID, true);
    }

    @Override
    public void gotoSurrenderApplyDetailActivity(Context context, String policyID) {
        XYZServiceManager.getPagerJumpService().turnToApplySucessActivity(new PagerJumpNormalInfo(context),policyID);
    }

    @Override
    public void gotoSurrenderApplyPageByCondition(Context context, String policyID, String policyNo, String refundStatus) {

        // policyID takes precedence. With a policyID, a refundStatus of "0" opens the material
        // page and any other status opens the detail page; for example, "2" goes to the detail
        // page. refundStatus must then be non-null, or equals throws. Without a policyID, policyNo
        // is used if present, and when both are null nothing opens.
        if (policyID != null) {
            if (refundStatus.equals("0")) {
                gotoSurrenderApplyMaterialActivity(context, policyID);
            } else {
                gotoSurrenderApplyDetailActivity(context, policyID);
            }

        } else {

            if (policyNo != null) {
                // The policy number is what ends up in the "policyID" extra of
                // ApplyForRefundActivity.
                gotoApplyForRefund(context, policyNo);
            }
        }
    }

    @Override
    public void gotoClaimApply(Context context, String policyStr) {
        Intent intent = new Intent(context, ToClaimApplyActivity.class);
        // The JSON text is parsed before the activity starts, so malformed JSON throws from
        // fastjson and no page opens.
        Policy policy = JSON.parseObject(policyStr, Policy.class);
        intent.putExtra("policy", policy);
        context.startActivity(intent);
    }

    @Override
    public void gotoInformationDetail(Context context, int id) {
        context.startActivity(new Intent(context, InformationDetailsActivity.class).putExtra("contentId", id));
    }

    @Override
    public void gotoSelectXyzOperation(Context context, String key, int value) {
        // The caller chooses both the extra key and its int value, so the target page has to read
        // that same key.
        context.startActivity(new Intent(context, SelectXyzOperationActivity.class).putExtra(key, value));
    }

    /**
     * 跳转至兑换成功页面
     *
     * @param context 上下文
     */
    @Override
    public void gotoSuccessExchangeActivity(Context context) {
        context.startActivity(new Intent(context, SuccessfulExchangeActivity.class));
    }

    /**
     * 密码解密
     *
     * @param password 加密后的密码
     */
    @Override
    public String getDecipheringData(String password) {
        // Concatenating with "" turns the decrypt result into a String, so a null result becomes
        // the text "null" rather than null.
        return CryptoUtils.decrypt(password) + "";

    }

    /**
     * 获取planProduct
     *
     * @param context  上下文
     * @param planCode 产品code
     * @return 产品信息
     */
    @Override
    public PackPlanDto getProductData(Context context, String planCode, int  cardHolder) {
        // The DTO is returned as soon as onRequest returns and is only filled inside the callback.
        // The card is built from it there by urlToCard, not from the return value.
        PackPlanDto planProduct = new PackPlanDto();
        PlanGetReq request = new PlanGetReq();
        request.setPlanId(planCode);


       request.onRequest(PlanGetResp.class, response -> {
           // A response of another type, or one with a null plan, leaves the DTO empty and sends
           // no card.
           if (!(response instanceof PlanGetResp)) {

               return;
           }
           Plan plan = ((PlanGetResp) response).getPlan();
           if (plan == null) {
               return;
           }
           planProduct.setLargeUrl(plan.getLargeUrl());
           planProduct.setName(plan.getName());
           // A null protection period becomes an empty string instead of a description.
           planProduct.setInsurePeriod(plan.getProtectionPeriod() == null ? "" : plan.getProtectionPeriod().getDescription());
           planProduct.setAgePeriod(plan.getUnderwAge().getDescription());
           planProduct.setDiscountPrice(new BigDecimal(plan.getDiscountPrice()));
           planProduct.setMarketPrice(new BigDecimal(plan.getMarketPrice()));


           // cardHolder is passed unchanged to urlToCard together with the filled DTO.
           GlobalServiceManager.getService(ICustomService.class).urlToCard(context, planProduct,cardHolder);

        }) ;

        return planProduct;
    }


    /**
     * 获取设置-消息提醒-声音设置状态
     *
     * @param context 上下文
     * @return 状态
     */
    @Override
    public boolean getSound(Context context) {
        // The state is read through OnlineCustomerManager, while setSound below writes to ACache
        // directly.
        return OnlineCustomerManager.getInstences().getSound(context);
    }

    /**
     * 获取设置-消息提醒-REMINDER设置状态
     *
     * @param context 上下文
     * @return 状态
     */
    @Override
    public boolean getReminder(Context context) {
        return OnlineCustomerManager.getInstences().getReminder(context);
    }

    /**
     * 设置-消息提醒-声音设置
     *
     * @param context   上下文
     * @param isOpenSound 是否开启
     */
    @Override
    public void setSound(Context context, String isOpenSound) {
        // The flag is stored as text under "isOpenSound".
        ACache.get(context).put("isOpenSound", isOpenSound);
    }

    /**
     * 设置-消息提醒-REMINDER设置
     *
     * @param context   上下文
     * @param isOpenReminder 是否开启
     */
    @Override
    public void setReminder(Context context, String isOpenReminder) {
        // The flag is stored as text under "isOpenReminder".
        ACache.get(context).put("isOpenReminder", isOpenReminder);
    }

    @Override
    public void gotoFeedBack() {
        // the current activity is looked up at each step, as it can change while the dialog or login page is shown
        PermissionTip permissionTip = new PermissionTip(ActivityRegisterUtil.getCurrentActivity()
                , PermissionType.CAMERA
                , PermissionType.STORAGE);
        // The feedback page can open only from onSuccess; onFailed does nothing.
        permissionTip.setTipPermissionListener(new PermissionTip.TipPermissionListener() {
            @Override
            public void onSuccess() {
                // An empty login id sends the user to the login page first, and the feedback page
                // opens from the login callback; otherwise it opens at once. In both cases the
                // feedback URI is a string resource read from the current activity.
                if (TextUtils.isEmpty(GlobalServiceManager.getService(ILoginService.class).getLoginId())) {
                    GlobalServiceManager.getService(ILoginService.class).gotoLoginPage(ActivityRegisterUtil.getCurrentActivity(), () -> {
                        IAppJumpService iAppJumpService = GlobalServiceManager.getService(IAppJumpService.class);
                        Activity currentActivity = ActivityRegisterUtil.getCurrentActivity();
                        String feedbackUri = ActivityRegisterUtil.getCurrentActivity().getResources().getString(R.string.feedback_uri);
                        iAppJumpService.jumpToWebViewActivity(currentActivity, feedbackUri);
                    });
                } else {
                    IAppJumpService iAppJumpService = GlobalServiceManager.getService(IAppJumpService.class);
                    Activity currentActivity = ActivityRegisterUtil.getCurrentActivity();
                    String feedbackUri = ActivityRegisterUtil.getCurrentActivity().getResources().getString(R.string.feedback_uri);
                    iAppJumpService.jumpToWebViewActivity(currentActivity, feedbackUri);
                }
            }

            @Override
            public void onFailed() {

            }
        });
        permissionTip.showPermissionTipDialog();

    }

    @Override
    public void gotoRouterSystem(Context context, String url) {
        ParseUriUtil parseUriUtil = new ParseUriUtil();
        parseUriUtil.setRouterJumpCallBack(new RouterJumpCallBack() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure() {
                // When the router cannot handle the URI, the same url is tried as a web page,
                // where isXyzWebUri picks the page class.
                GlobalServiceManager.getService(IAppJumpService.class).jumpToWebViewActivity(context, url);
            }
        });
        // Parsing starts only after the callback is set, so a failure during parsing can reach
        // onFailure.
        parseUriUtil.parseJumpUri(context, Uri.parse(url));
    }

    @Override
    public void gotoPhoneVerificationPage(Context context, String phone, boolean isShowModleOne) {
        // The login-record check runs only when a phone is given and isShowModleOne is true.
        // Otherwise NewBindMobileActivity opens at once with the phone, which may be empty.
        if (XYZUtils.isEmpty(phone) || !isShowModleOne) {
            Intent intent = new Intent(context, NewBindMobileActivity.class);
            intent.putExtra("phone", phone);
            context.startActivity(intent);
        } else {
            CheckUserLoginRecordReq req = new CheckUserLoginRecordReq();
            CommonRequest commonRequest = new CommonRequest("/api/user/loginRecord/check", req);
            RequestUtil
                    .post(commonRequest,
                            new CommonResultCallBack<com.teldeno.xyz.function.http.basic.Response>(new JsonParseToBean<>(com.teldeno.xyz.function.http.basic.Response.class)) {
                                @Override
                                public void callBack(boolean isSuccess, String data) {
                                    // The parent callback runs first with the same data, and this
                                    // override then parses the raw text itself.
                                    super.callBack(isSuccess, data);
                                    JSONObject jsonObject = null;
                                    try {
                                        // isSuccess is not consulted; only the body decides. A
                                        // parse error is logged and treated like a failed check.
                                        // Only a "msg" object whose "ret" is "0" opens
                                        // ChangeMobileActivity with the phone; anything else opens
                                        // NewBindMobileActivity without the phone.
                                        JSONObject body = JSON.parseObject(data);
                                        jsonObject = body == null ? null : body.getJSONObject("msg");
                                    } catch (Exception e) {
                                        Log.e("loginRecord", e.toString());
                                    }
                                    if (jsonObject != null && "0".equals(jsonObject.getString("ret"))) {
                                        Intent intent = new Intent(context, ChangeMobileActivity.class);
                                        intent.putExtra("phone", phone);
                                        context.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(context, NewBindMobileActivity.class);
                                        context.startActivity(intent);
                                    }
                                }
                            });
        }
    }

    @Override
    public void gotoAppMarket(Context context) {
        // The toast shows only when jumpToMarket returns false.
        if(!MarketJumpManager.getInstence().jumpToMarket(context)){
            ToastUtil.showToast("很遗憾，手机未检测到任何应用市场");
        }
    }

    @Override
    public void gotoWeixinContactPage(Context context) {
        context.startActivity(new Intent(context, ContactByWeiCharActivity.class));
    }

    @Override
    public void gotoWeiBoContactPage(Context context) {

        // checkWeiboClient chooses between the Weibo app scheme and the web profile. Both paths
        // use ACTION_VIEW, and startActivity throws ActivityNotFoundException if no app handles
        // the intent.
        if(XYZUtils.checkWeiboClient()){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("sinaweibo://userinfo?uid=0000000000"));
            context.startActivity(intent);
        }else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://weibo.com/exampleshop"));
            context.startActivity(intent);
        }

    }

    @Override
    public void updateApp(Context context,String apkUrl) {

        // The toast is shown before downloadApk is called, whatever the download's outcome.
        ToastUtil.showToast("正在为您下载，请稍候...");
        XYZUtils.downloadApk(context,apkUrl);

    }


}

/*
 * Routes an action string, typically an app-scheme or web link, to a screen by testing it against
 * a fixed chain of substring checks and a single regex, where the first match wins. specialHandler
 * holds the top-level chain and hands anything it does not recognise to handleReactPage. Each
 * branch fetches its service from GlobalServiceManager at call time. The boolean result is true
 * once a branch has taken the action and false only when nothing matched or a needed query
 * parameter is missing. Login-gated branches open the login page with a callback that reruns
 * handleReactPage on the same action.
 */
package com.prirator.xyz.baselibrary.router;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideBeans.userlogin.LoginData;
import com.prirator.xyz.baselibrary.provideServices.IAppJumpService;
import com.prirator.xyz.baselibrary.provideServices.IAppService;
import com.prirator.xyz.baselibrary.provideServices.ICustomService;
import com.prirator.xyz.baselibrary.provideServices.IIntergralMallService;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.baselibrary.provideServices.IPagerJumpService;
import com.prirator.xyz.baselibrary.provideServices.IReactService;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpecialRouterHandler {

    /**
     * Matches http or https links whose host ends in xyz.cn and whose path is /mall/detail-
     * followed by word characters, one more character or a dash-suffix, then html. For example,
     * ".../mall/detail-abc12.html" matches. Only find() is used, so the captured group is never
     * read.
     */
    public static final String XYZ_HTTPURL = "http(?:.*).xyz.cn/mall/detail-(\\w+)(?:.|-.*)html";

    public boolean specialHandler(Context mContext, String action) {
        if (action.contains("xyz://m.mivaro.cn/feedback")) {
            IAppJumpService service = GlobalServiceManager.getService(IAppJumpService.class);
            if (service != null) {
                service.gotoFeedBack();
            }
            return true;
        } else if (action.contains("xyz://page")) {
            IPagerJumpService service = GlobalServiceManager.getService(IPagerJumpService.class);
            if (service != null) {
                service.jump(mContext, action);
            }
            return true;
        } else if (action.contains("m.mivaro.cn/kefu")) {
            Log.e("kefuurl", action);
            // getQueryParameter already percent-decodes once, so the decode below is a second
            // pass. A value of "a%253Db" arrives here as "a%3Db" and is stored as "a=b".
            String url = Uri.parse(action).getQueryParameter("url");
            HashMap extraMap = new HashMap<>();
            if (url != null) {
                extraMap.put("url", URLDecoder.decode(url));
            } else {
                // Without a url parameter the service receives null instead of an empty map.
                extraMap = null;
            }
            ICustomService service = GlobalServiceManager.getService(ICustomService.class);
            service.gotoCustomerService(mContext, extraMap, 1, "");
            return true;
        } else if (action.contains("xyz://allGifts")) {
            return jumpAllGif(action, mContext);
        } else if (action.contains("xyz://update") || action.contains("xyz://m.mivaro.cn/update")) {
            IAppService appService = GlobalServiceManager.getService(IAppService.class);
            if (appService != null) {
                appService.checkVersion(mContext, action);
            }
            return true;
        } else if (action.contains("/webview")) {
            String url = Uri.parse(action).getQueryParameter("url");
            if (url == null) {
                // Returning false lets the caller treat a webview link without a target as
                // unhandled.
                return false;
            }
            String decodedUrl = URLDecoder.decode(url);
            IAppJumpService service = GlobalServiceManager.getService(IAppJumpService.class);
            service.jumpToWebViewActivity(mContext, decodedUrl);
            return true;
        } else if (action.contains("/qrCode")) {
            IAppJumpService service = GlobalServiceManager.getService(IAppJumpService.class);
            service.gotoCode(mContext);
            return true;
        } else if (action.contains("m.mivaro.cn/user/register") || action.contains("m.mivaro.cn/user/login")) {
            // 进入登录页
            ILoginService service = GlobalServiceManager.getService(ILoginService.class);
            // The cast requires the caller to pass an Activity context, otherwise a
            // ClassCastException is thrown.
            service.gotoOneClickLogin((Activity) mContext);
            return true;
        } else if (action.contains("/claim/list")) {
            // 领取保险金
            Uri uri = Uri.parse(action);
            // An absent or empty status opens the unfiltered claim list. Any other value is
            // decoded again and appended as the status query.
            if (!TextUtils.isEmpty(uri.getQueryParameter("status"))) {
                String statud = URLDecoder.decode(uri.getQueryParameter("status"));
                IAppJumpService service = GlobalServiceManager.getService(IAppJumpService.class);
                service.jumpToWebViewActivity(mContext, "https://m.mivaro.cn/z/claimList?status=" + statud);
            } else {
                IAppJumpService service = GlobalServiceManager.getService(IAppJumpService.class);
                service.jumpToWebViewActivity(mContext, "https://m.mivaro.cn/z/claimList");
            }
            return true;
        } else if (action.contains("/policy/surrender/detail")) {
            // 退保申请查看
            Uri uri = Uri.parse(action);
            String policyId = uri.getQueryParameter("policyId");
            String surrenderId = uri.getQueryParameter("surrenderId");
            String surrenderStatus = uri.getQueryParameter("surrenderStatus");
            IAppJumpService service = GlobalServiceManager.getService(IAppJumpService.class);
            // Parameters missing from the link arrive as null. The service takes surrenderId
            // before policyId.
            service.gotoSurrenderApplyPageByCondition(mContext, surrenderId, policyId,surrenderStatus);
            return true;
        } else {
            // Anything not matched above gets a second chance in handleReactPage, whose result is
            // returned unchanged.
            return handleReactPage(mContext, action);
        }
    }

    /**
     * 跳转至reactnative等页面
     * 产品详情 xyz://product?productID=201905111901058189
     */
    private boolean handleReactPage(Context mContext, String action) {
        // 产品详情
        if (action.contains("xyz://product?")) {
            // productID is null when the query lacks it, and is forwarded under the key planId.
            String productID = Uri.parse(action).getQueryParameter("productID");
            IReactService service = GlobalServiceManager.getService(IReactService.class);
            Map<String, Object> props = new HashMap<>();
            props.put("planId", productID);
            props.put("pageName", "ProductDetailPage");
            service.gotoReactNativePage(mContext, props);
            return true;
        } else if (Pattern.compile(XYZ_HTTPURL).matcher(action).find()) {
            // 产品详情HTML跳转
            IAppJumpService service = GlobalServiceManager.getService(IAppJumpService.class);
            // The original link is opened as-is, not rewritten.
            service.jumpToWebViewActivity(mContext, action);
            return true;
        } else if (action.contains("m.mivaro.cn/module/reactNative")) {
            Uri uri = Uri.parse(action);
            Map<String, Object> props = new HashMap<>(10);
            // Every query parameter, including isNeedLogin itself, becomes a React prop. For
            // "?pageName=X&isNeedLogin=1" with a logged-in user, props are {pageName=X,
            // isNeedLogin=1}. Names are unique, and for a repeated key such as "a=1&a=2"
            // getQueryParameter yields the first value, "1".
            for (String key : uri.getQueryParameterNames()) {
                if (key.equals("isNeedLogin") && uri.getQueryParameter(key).equals("1")) {
                    if (!isLogin()) {
                        // The page is not opened now. The callback reruns this method with the
                        // same action, rebuilding props from scratch after login. Returning true
                        // marks the action as handled.
                        toLogin(mContext, () -> handleReactPage(mContext, action));
                        return true;
                    }
                }
                props.put(key, uri.getQueryParameter(key));
            }
            IReactService service = GlobalServiceManager.getService(IReactService.class);
            // 参数做拼装
            service.gotoReactNativePage(mContext, props);
            return true;
        } else if (action.contains("/invite/friends/home")) {
            // 荣耀之星
            IAppJumpService service = GlobalServiceManager.getService(IAppJumpService.class);
            // The query string of the action is ignored and a fixed page is always opened.
            service.jumpToWebViewActivity(mContext, "http://m.mivaro.cn/special/reg-lanuch.html");
            return true;
        } else if (action.contains("m.mivaro.cn/invite/friends/special")) {
            if (!isLogin()) {
                toLogin(mContext, () -> handleReactPage(mContext, action));
                return true;
            }
            IAppJumpService service = GlobalServiceManager.getService(IAppJumpService.class);
            // 荣耀之星
            service.jumpToWebViewActivity(mContext, "xyz://m.mivaro.cn/user/center");
            return true;
        } else if (action.contains("m.mivaro.cn/order/list")) {
            // 我的订单===>转原生或者RN我的订单页
            if (!isLogin()) {
                toLogin(mContext, () -> handleReactPage(mContext, action));
                return true;
            }
            Uri uri = Uri.parse(action);
            String status = uri.getQueryParameter("status");
            // Statuses 10 and 98 go through the router system to a web order list. Every other
            // status opens the native list on a tab from getIndexByStatus. For example, status 99
            // gives tab "3", and a missing status gives tab "0".
            if ("10".equals(status) || "98".equals(status)) {
                IAppJumpService service = GlobalServiceManager.getService(IAppJumpService.class);
                service.gotoRouterSystem(mContext, "https://m.mivaro.cn/z/orderListPage?status=" + status);
            } else {
                IReactService service = GlobalServiceManager.getService(IReactService.class);
                service.gotoOrderListPage(mContext, getIndexByStatus(status));
            }
            return true;
        } else if (action.contains("/user/auth")) {
            // 实名认证
            if (!isLogin()) {
                toLogin(mContext, () -> handleReactPage(mContext, action));
                return true;
            }
            IReactService service = GlobalServiceManager.getService(IReactService.class);
            Map<String, Object> props = new HashMap<>();
            ILoginService loginService = GlobalServiceManager.getService(ILoginService.class);
            LoginData loginData = loginService.getLoginData();
            // 登录用户信息是否已认证
            if (loginData != null && loginData.getUser().getAuthStatus() == 0) {
                props.put("pageName", "VerifiedSuccessPage");
            } else {
                props.put("pageName", "VerifiedPage");
            }
            service.gotoReactNativePage(mContext, props);
            return true;
        }
        // Reaching here means no branch matched, so the caller still owns the action.
        return false;
    }

    /**
     * 我的保单tabIndex
     *
     * @param orderStatus 全部=0 待付款=1  出单中=2  已出单=3
     */
    private String getIndexByStatus(String orderStatus) {
        // Starts at "0", the all-orders tab, which is also the result for null or unknown statuses
        // because a literal's equalsIgnoreCase(null) is false. Both a server code and a tab digit
        // map to the same tab: 99 or 3 give "3", 98 or 2 give "2", 10 or 1 give "1".
        String tabIndex = "0";
        if ("99".equalsIgnoreCase(orderStatus) || "3".equalsIgnoreCase(orderStatus)) {
            tabIndex = "3";
        } else if ("98".equalsIgnoreCase(orderStatus) || "2".equalsIgnoreCase(orderStatus)) {
            tabIndex = "2";
        } else if ("10".equalsIgnoreCase(orderStatus) || "1".equalsIgnoreCase(orderStatus)) {
            tabIndex = "1";
        }
        return tabIndex;
    }

    /**
     * The login state is read from the service on every call, so it reflects any login completed
     * since the last check.
     */
    private boolean isLogin() {
        ILoginService service = GlobalServiceManager.getService(ILoginService.class);
        return service.isLogin();
    }

    /**
     * The callback is handed to the login page service together with the context.
     */
    private void toLogin(Context mContext, ILoginService.LoginAction loginAction) {
        ILoginService service = GlobalServiceManager.getService(ILoginService.class);
        service.gotoLoginPage(mContext, loginAction);
    }

    public boolean jumpAllGif(String action, Context mContext) {
        // 定义正则表达式
        String classKeyRegex = ".+classKey=([^&]+).*";
        // Each pattern needs at least one character before the name and captures the value up to
        // the next '&' or the end of the string. Because the leading ".+" is greedy, the last
        // occurrence of a name wins.
        String orderTypeRegex = ".+orderType=([^&]+).*";
        String giftAttributeRegex = ".+giftAttribute=([^&]+).*";
        String channelRegex = ".+channel=([^&]+).*";
        // 创建 Pattern 对象
        Pattern classKeyPattern = Pattern.compile(classKeyRegex);
        Pattern orderTypePattern = Pattern.compile(orderTypeRegex);
        Pattern giftAttributePattern = Pattern.compile(giftAttributeRegex);
        Pattern channelPattern = Pattern.compile(channelRegex);
        // 创建 Matcher 对象
        Matcher classKeyMatcher = classKeyPattern.matcher(action);
        // Each default is kept when its parameter is absent, so the service always receives
        // non-null strings.
        String classKey = "defaultKey"; // 默认值
        if (classKeyMatcher.find()) {
            classKey = classKeyMatcher.group(1); // 获取匹配到的classKey
        }
        Matcher orderTypeMatcher = orderTypePattern.matcher(action);
        String orderType = "0"; // 默认值
        if (orderTypeMatcher.find()) {
            orderType = orderTypeMatcher.group(1); // 获取匹配到的orderType
        }
        Matcher giftAttributeMatcher = giftAttributePattern.matcher(action);
        String giftAttribute = ""; // 默认值
        if (giftAttributeMatcher.find()) {
            giftAttribute = giftAttributeMatcher.group(1); // 获取匹配到的giftAttribute
        }
        Matcher channelMatcher = channelPattern.matcher(action);
        String channel = ""; // 默认值
        if (channelMatcher.find()) {
            channel = channelMatcher.group(1); // 获取匹配到的channel
        }
        IIntergralMallService service = GlobalServiceManager.getService(IIntergralMallService.class);
        // The gift screen opens with whatever values were found, even if every one is a default.
        service.jumpAllGiftActivity(mContext, classKey, orderType, giftAttribute, channel);
        return true;
    }

}

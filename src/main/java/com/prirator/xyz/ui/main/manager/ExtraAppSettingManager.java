/*
 * Runs a chain of startup setup steps, each returning the same instance so that calls can follow
 * from(). It applies the overall app settings and manual page tracking for Umeng analytics,
 * installs a push notification click handler, and polls until a push registration id is available.
 * It also keeps the push alias in step with login state by adding or deleting an encrypted user
 * id. The inner handler turns a push payload into a CustomMessage and dispatches on its numeric
 * type to a screen through the app's jump services, falling back to the home screen.
 */
package com.prirator.xyz.ui.main.manager;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.beans.ProductDetailFromType;
import com.prirator.xyz.baselibrary.common.XyzLogger;
import com.prirator.xyz.baselibrary.provideServices.IAppJumpService;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.baselibrary.provideServices.IReactService;
import com.prirator.xyz.baselibrary.utils.encryption.UmengPushEncrytion;
import com.prirator.xyz.manager.SysApplication;
import com.prirator.xyz.manager.impls.PagerJumpNewTaskInfo;
import com.prirator.xyz.manager.interfaces.IPageJumpService;
import com.prirator.xyz.manager.managerservice.XYZServiceManager;
import com.prirator.xyz.model.network.request.AppSettingReq;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.util.XYZUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;

/**
 * Holds no state; every public instance method returns this so the setup calls can be chained.
 */
public class ExtraAppSettingManager
{
    private ExtraAppSettingManager() {}

    /**
     * Returns a fresh instance on each call, so nothing is shared between chains.
     */
    public static ExtraAppSettingManager from() {
        return new ExtraAppSettingManager();
    }

    //一些综合APP配置
    public ExtraAppSettingManager initOverAllAppSetingInfo() {

        // MANUAL page mode means Umeng records only the pages the app reports itself, instead of
        // collecting activities automatically.
        AppSettingReq.initOverAllAppSetingInfo();
        //Umeng页面设置
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
        return this;
    }

    /**
     * Installs the custom click handler on the given agent and then starts polling for its
     * registration id. The agent must be non-null.
     */
    public ExtraAppSettingManager registerUmengPush(PushAgent pushAgent) {

        CustomUmengHandler customUmengHandler = new CustomUmengHandler();
        pushAgent.setNotificationClickHandler(customUmengHandler.getClickHandler());

        printDeviceToken(pushAgent);

        return this;
    }

    /**
     * Reads the registration id on a background thread and logs it on the main thread. If the id
     * is still empty, another attempt is scheduled one second later, so polling repeats until a
     * non-empty id comes back.
     */
    private void printDeviceToken(final PushAgent pushAgent) {
        // A one-element array lets the background step hand its result to onPostExecute, because
        // an anonymous class can only capture effectively final locals.
        final String[] deviceId = new String[1];
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                deviceId[0] = pushAgent.getRegistrationId();
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                if(TextUtils.isEmpty(deviceId[0])) {
                    new Handler().postDelayed(()->printDeviceToken(pushAgent), 1000);
                }
                XyzLogger.d(TAG, "device_token:" + deviceId[0]);
                super.onPostExecute(o);
            }
        }.execute();
    }

    //针对登陆注册的监听，针对Umeng推送的Alias别名的登录和反登录的同步
    public ExtraAppSettingManager registerAddUmengPushAlias(){

        // Each login or logout event with a non-empty user id encrypts the id and then adds or
        // deletes it as an alias of type "XYZ" on a new background thread. Events with an empty id
        // are ignored.
        GlobalServiceManager.getService(ILoginService.class).registerLoginStatusChangedListener((isLogin , userId)->{
            if(!XYZUtils.isEmpty(userId)) {
                String encrypt = UmengPushEncrytion.encrypt(userId);
                if(isLogin) {
                    new Thread(()->addAlias(encrypt)).start();
                }else{
                    new Thread(()->deleteAlias(encrypt)).start();
                }
            }
        });

        return this;
    }

    /**
     * Skips null ids. Any exception from the push agent is caught and ignored, and the callback
     * only logs the result message.
     */
    private void deleteAlias(String encrypt){
        if(!StringUtils.isNull(encrypt)) {
            try {
                XyzLogger.d(TAG, "删除别名:" + encrypt);
                PushAgent.getInstance(SysApplication.getInstance()).deleteAlias(encrypt, "XYZ", (isSuccess, message) -> {
                    XyzLogger.d(TAG, "删除别名:" + message);
                });
            }catch (Exception e){
            }
        }
    }

    /**
     * Mirrors deleteAlias for login, with the same null check, the same alias type and the same
     * logging.
     */
    private void addAlias(String encrypt){
        if(!StringUtils.isNull(encrypt)) {
            try {
                XyzLogger.d(TAG, "添加别名:" + encrypt);
                PushAgent.getInstance(SysApplication.getInstance()).addAlias(encrypt, "XYZ", (isSuccess, message) -> {
                    XyzLogger.d(TAG, "添加别名:" + message);
                });
            }catch (Exception e){

            }
        }
    }


    /**
     * Groups the payload parser, the type constants and the click handler. The constants are the
     * values expected in the payload's "type" extra.
     */
    private class CustomUmengHandler{

        private class CustomMessage{
            public String type;
            public String messageContent;
            public String title;
            public String id;
            public String url;
            public String icon;
        }

        public static final int COUPON_LIST = 16;
        public static final int CLAIMS_DETAIL = 17;
        public static final int POINT_DETAIL = 18;
        public static final int ORDER_DETAIL = 19;
        public static final int TOPIC_LIST = 20;
        private static final int SYSTEM_MESSAGE_LIST = 10;
        private static final int OPER_MESSAGE_DETAIL = 11;
        private static final int OPEN_PRODUCT = 3;
        private static final int OPEN_URL = 4;
        public static final int POLICY_DETAIL = 15;

        /**
         * Copies the "type", "title", "id", "url" and "icon" extras and the message text into a
         * CustomMessage. Missing keys leave their fields null, and the extra map itself must be
         * non-null.
         */
        private CustomMessage controlMessage(UMessage uMessage){

            Map<String,String> extra = uMessage.extra;
            CustomMessage customMessage = new CustomMessage();
            customMessage.type = extra.get("type");
            customMessage.title = extra.get("title");
            customMessage.id = extra.get("id");
            customMessage.url = extra.get("url");
            customMessage.icon = extra.get("icon");
            customMessage.messageContent = uMessage.text;

            return customMessage;
        }

        public CustomUmengNotificationClickHandler getClickHandler(){
            return new CustomUmengNotificationClickHandler();
        }

        private class CustomUmengNotificationClickHandler extends UmengNotificationClickHandler{

            /**
             * Fetched once when the handler is built, so every click this handler processes shares
             * it.
             */
            private IPageJumpService iPageJumpService;

            public CustomUmengNotificationClickHandler(){
                iPageJumpService = XYZServiceManager.getPagerJumpService();
            }

            /**
             * Custom actions and app launches both go through the same type dispatch.
             */
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                handleUMessage(context, controlMessage(msg));
            }

            @Override
            public void openActivity(Context context, UMessage msg) {
                // Opens the home screen first, then lets the base class carry out its own activity
                // opening.
                openHomeActivity(context);
                super.openActivity(context, msg);
            }

            @Override
            public void launchApp(Context context, UMessage msg) {
                handleUMessage(context, controlMessage(msg));
            }

            /**
             * Parses the trimmed type as an int and picks a destination. For example, a type of "
             * 4 " becomes 4 (OPEN_URL) and opens the url in the web activity, while an unknown
             * number such as 99 opens home. A null or non-numeric type throws inside the try, so
             * the stack trace is printed and no screen opens.
             */
            private void handleUMessage(Context context, CustomMessage customMessage){
                try{
                    int type = Integer.valueOf(customMessage.type.trim());
                    switch(type) {
                        case SYSTEM_MESSAGE_LIST:
                            openSystemMessageList(context);
                            break;
                        case OPER_MESSAGE_DETAIL:
                            openMessageDetail(context, customMessage);
                            break;
                        case OPEN_URL:
                            openWebView(customMessage.title, customMessage.url, context);
                            break;
                        case OPEN_PRODUCT:
                            openProductDetail(customMessage.id, context);
                            break;

                        case POLICY_DETAIL:
                            turnToPolicyDetail(context, customMessage.id);
                            break;

                        case COUPON_LIST:
                            turnToCouponPager(context);
                            break;
                        case CLAIMS_DETAIL:
                            turnToClaimsDetail(context, customMessage.id);
                            break;
                        case POINT_DETAIL:
                            turnTopointCenterPager(context);
                            break;
                        case ORDER_DETAIL:
                            turnToOrderConfirmActivity(context , customMessage.id);
                            break;
                        case TOPIC_LIST:
                            turnToTopicActivity(context , customMessage.id);
                            break;

                        default:

                            openHomeActivity(context);
                            break;
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            //打开系统消息列表
            private void openSystemMessageList(Context context){
                GlobalServiceManager.getService(IAppJumpService.class).gotoRouterSystem(context, "xyz://m.insureapp.example/message/center");
            }

            private void openMessageDetail(Context context, CustomMessage customMessage){
                // Appends style=app with the right separator: "a?x=1" becomes "a?x=1&style=app"
                // and "a" becomes "a?style=app". A null url throws, and handleUMessage catches it.
                String url = "";
                if(customMessage.url.contains("?")){
                    url = customMessage.url + "&style=app";
                }else{
                    url = customMessage.url + "?style=app";
                }
                GlobalServiceManager.getService(IAppJumpService.class).gotoRouterSystem(context, url);
            }

            private void openHomeActivity(Context context){

                GlobalServiceManager.getService(IAppJumpService.class).gotoRouterSystem(context, "xyz://m.insureapp.example/home");
            }

            private void openProductDetail(String id, Context context){

                // Passes the payload id as the product id, with the Default source type.
                iPageJumpService.turnToProductDetailPager(new PagerJumpNewTaskInfo(context), id, ProductDetailFromType.Default);
            }

            private void openWebView(String title, String url, Context context){

                iPageJumpService.turnToAppWebActivity(new PagerJumpNewTaskInfo(context), url);
            }

            //跳转到指定的保单详情
            private void turnToPolicyDetail(Context context, String policyId){
                IReactService reactService = GlobalServiceManager.getService(IReactService.class);
                // Opens the policy detail through the React service, using the payload id and a
                // null third argument.
                reactService.gotoPolicyDetailPage(context, policyId, null);
            }


            private void turnToCouponPager(Context context){
                iPageJumpService.turnToCouponListPager(new PagerJumpNewTaskInfo(context));
            }

            private void turnToClaimsDetail(Context context, String id){

                iPageJumpService.turnToCampencateDetail(new PagerJumpNewTaskInfo(context), id);
            }

            private void turnTopointCenterPager(Context context){
                iPageJumpService.turnToIntegralCenterPager(new PagerJumpNewTaskInfo(context));
            }

            private void turnToOrderConfirmActivity(Context context, String orderId){
                iPageJumpService.turnToOrderConfirmPager(new PagerJumpNewTaskInfo(context), orderId);
            }

            private void turnToTopicActivity(Context context, String giftId){

                // The payload id is appended as the giftId query value without any encoding.
                GlobalServiceManager.getService(IAppJumpService.class).gotoRouterSystem(context, "xyz://m.insureapp.example/pointmall/gift/detail?giftId=" + giftId);
            }

        }
    }

    /**
     * Log tag shared by the outer class and its inner handlers.
     */
    public static final String TAG = "ExtraAppSetting";
}

package com.prirator.xyz.manager.onlinecustomer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.prirator.xyz.baselibrary.provideBeans.event.KeFuUnReadMsgNumChangeEvent;
import com.prirator.xyz.baselibrary.utils.ACache;
import com.prirator.xyz.baselibrary.utils.encryption.UmengPushEncrytion;
import com.prirator.xyz.manager.SYSUserManagerImp;
import com.prirator.xyz.manager.SysApplication;
import com.prirator.xyz.model.order.AppPlanInfo;
import com.prirator.xyz.model.order.Application;
import com.prirator.xyz.model.order.Insured;
import com.prirator.xyz.model.order.Order;
import com.prirator.xyz.model.order.Policy;
import com.prirator.xyz.model.plan.Plan;
import com.prirator.xyz.model.user.User;
import com.prirator.xyz.ui.general.manager.PagerFlowStatistics;
import com.prirator.xyz.util.PicassoProxy;
import com.prirator.xyz.baselibrary.utils.StringUtils;
import com.prirator.xyz.util.XYZUtils;

import customerservice.model.IMXYZData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OnlineCustomerManager {
    /**
     * Eager singleton. The constructor runs when the class loads, so SysApplication.getInstance()
     * must already be set by then.
     */
    private static OnlineCustomerManager manager = new OnlineCustomerManager();
    /** 消息是否响铃 */
    private boolean isSound = true;
    /** 新消息是否提醒 */
    private boolean isReminder = true;
    /** 当前页面角标显示数量 */
    private int messageCount;
    /** 当前登录用户 */
    private IMXYZData.User mUser;

    private OnlineCustomerManager() {
        // Instance field initializers run before the constructor body, so receiver is already set
        // here. One receiver serves info change, login and logout alike.
        SYSUserManagerImp.registerUserInfoChange(SysApplication.getInstance(), receiver);
        SYSUserManagerImp.registerUserLoginIn(SysApplication.getInstance(), receiver);
        SYSUserManagerImp.registerUserLoginOut(SysApplication.getInstance(), receiver);
        // Needed so that onEventMainThread receives KeFuUnReadMsgNumChangeEvent.
        EventBus.getDefault().register(this);
    }

    public int getMessageCount() {
        return messageCount;
    }

    //获取当前所在页
    public String getCurrenPage(){
        return PagerFlowStatistics.getCurrenPager();
    }

    public static OnlineCustomerManager getInstences() {
        return manager;
    }


    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The user is rebuilt from the current login state, not from the intent, so every one
            // of the three broadcasts is handled the same way.
            User user = SYSUserManagerImp.getUser();
            if (!SYSUserManagerImp.isLogin()){
                mUser = null;
                return;
            }
            mUser = new IMXYZData.User();
            mUser.setHeadPicUrl(user.getHeadUrl());
            mUser.setLoginId( user.getLoginId());
            mUser.setUserName(user.getLoginName());

        }
    };

    /**
     * ArrayList allows the same listener twice; remove drops only the first match.
     */
    private List<OnOnlineMessageChange> onLineMessageChange = new ArrayList<>();

    public void register(OnOnlineMessageChange  onOnlineMessageChange) {
        onLineMessageChange.add(onOnlineMessageChange);
    }

    public void unregister(OnOnlineMessageChange onOnlineMessageChange) {
        onLineMessageChange.remove(onOnlineMessageChange);
        EventBus.getDefault().unregister(this);
    }


    //申请件转为保单
    public static IMXYZData.Policy parsePolicy(Application application) {
        IMXYZData.Policy policy = new IMXYZData.Policy();
        policy.setApplicantName(application.getApplicantName()); //投保人

        //被保险人
        List<String> insuredName = Arrays.asList(application.getInsComName());
        policy.setInsuredName(insuredName);

        // The encrypted field comes from the policy id, while the plain field below is the policy
        // number.
        policy.setPolicyNoEn(UmengPushEncrytion.encrypt(application.getPolicyId())); //保单号加密
        policy.setPolicyNo(application.getPolicyNo()); //保单号
        policy.setProductName(application.getPlanName()); //计划书名称 Name
        policy.setStatus(application.getStatusNumberDescription()); //保单状态
        policy.setTotalPrice(application.getApplicationAmt()); //保单总价格
        return policy;
    }

    //保单转换为IM的
    public static IMXYZData.Policy parsePolicy(Policy policy) {
        IMXYZData.Policy imPolicy = new IMXYZData.Policy();
        imPolicy.setApplicantName(policy.getApplicantName()); //投保人

        //被保险人
        List<String> insuredName = Arrays.asList(policy.getInsuredName());
        imPolicy.setInsuredName(insuredName);

        imPolicy.setPolicyNoEn(UmengPushEncrytion.encrypt(policy.getPolicyId())); //保单号加密
        imPolicy.setPolicyNo(policy.getPolicyNo()); //保单号
        imPolicy.setProductName(policy.getName()); //计划书名称 Name
        // getStatus() must be non-null here.
        imPolicy.setStatus(policy.getStatus().description()); //保单状态
        imPolicy.setTotalPrice(policy.getInsurePrice()); //保单总价格

        return imPolicy;
    }

    //订单转IM的订单
    public static IMXYZData.Order parseOrder(Order order) {
        IMXYZData.Order imOrder = new IMXYZData.Order();

        imOrder.setTotalPrice(order.getPayRealAmt()); //订单总价格
        imOrder.setStatus(order.getStatusDes()); //订单状态
        // With no applicant, the name comes from the first application, so that list must then
        // hold at least one entry.
        if (order.getApplicant() == null){
            //投保人
            imOrder.setApplicantName(order.getApplications().get(0).getApplicantName());
        }else{
            imOrder.setApplicantName(order.getApplicant().getName());
        }
        //订单号加密
        imOrder.setOrderNoEn(UmengPushEncrytion.encrypt(order.getOrderId()));

        //订单号
        imOrder.setOrderNo(order.getOrderId());

        List<Application> applications = order.getApplications();

        //被投保人、受益人、计划书 - 1
        List<IMXYZData.OrderPlan> orderPlans = new ArrayList<>();
        // With no applications, the order is returned without products; setProducts is never
        // called.
        if (XYZUtils.isEmpty(applications)) return imOrder;
        //被投保人、受益人、计划书 - 2
         IMXYZData.OrderPlan plan = new  IMXYZData.OrderPlan();
        // Walks getAppPlanInfos, not the list checked above, so it must be non-null as well.
        List<AppPlanInfo> appPlanInfos = order.getAppPlanInfos();
        for (AppPlanInfo appPlanInfo : appPlanInfos) {
            List<Application> applicationList = appPlanInfo.getApplications();
            for (Application application : applicationList) {
                List<Insured> insureds = application.getInsureds();
                // An application with no insureds adds one placeholder, named from the plan info's
                // insured name.
                if(XYZUtils.isEmpty(insureds)) {
                    insureds  =  new ArrayList<>();
                    Insured insured = new Insured();
                    insured.setName(appPlanInfo.getInsuredName());
                    insureds.add(insured);
                }

                // 被投保人、受益人 - 3
                for (Insured insured : insureds) {
                    List<String> insuredNames = plan.getInsuredName();
                    if (insuredNames == null)
                        insuredNames = new ArrayList<>();
                    insuredNames.add(insured.getName());
                    plan.setInsuredName(insuredNames);
                    //计划书款名称
                    plan.setProductName(appPlanInfo.getProdName());

                    //计划书款价格
                    plan.setProductPrice(appPlanInfo.getAppPremium());
                }
            }
        }

        // 被投保人、受益人、计划书 - 3
        orderPlans.add(plan);
        imOrder.setProducts(orderPlans);
        return imOrder;
    }


    //自定义计划书转换为IM数据计划书
    public static IMXYZData.Product parseProduct(Map<String, String> plan) {
        // A missing planId yields null. Integer.valueOf drops leading zeros ("007" becomes "7")
        // and throws NumberFormatException on non-numeric text. The same applies to prodStatus,
        // including when it is absent.
        if (plan.get("planId") == null) return null;
        IMXYZData.Product product = new IMXYZData.Product();
        product.setDiscountPrice(plan.get("discountPrice")); //核保价格
        product.setInsComName(plan.get("insComName")); //保险公司名称
        product.setLargeUrl(plan.get("largeUrl")); //计划书detail图片
        product.setMarketPrice(plan.get("marketPrice")); //市场价格
        product.setName(plan.get("name")); //计划书名字
        product.setPlanIdEn(plan.get("planIdEn")); //计划书加密ID
        product.setPlanId(Integer.valueOf(plan.get("planId")).toString()); //计划书ID
        product.setProdStatus(Integer.valueOf(plan.get("prodStatus")).toString()); //计划书状态
        product.setProductDay(plan.get("productDay")); //保险年龄 - 保险期限
        product.setUnderwAge(plan.get("underwAge")); //投保年龄
        return product;
    }

    //计划书转换为IM数据计划书
    public static IMXYZData.Product parseProduct(Plan plan){
        // A plan without a plan id yields null rather than a product.
        if (StringUtils.isNull(plan.getPlanId())) return null;

        IMXYZData.Product product = new IMXYZData.Product();
        product.setDiscountPrice(plan.getDiscountPrice()); //核保价格
        product.setInsComName(plan.getInsComName()); //保险公司名称
        // The image URL is completed through PicassoProxy before it is handed to the IM side.
        product.setLargeUrl(PicassoProxy.getCompleteUrl(plan.getLargeUrl())); //计划书detail图片
        product.setMarketPrice(plan.getMarketPrice()); //市场价格
        product.setName(plan.getName()); //计划书名字
        product.setPlanIdEn(plan.getPlanIdEn()); //计划书加密ID
        product.setPlanId(plan.getPlanId()); //计划书ID
        product.setProdStatus(plan.getStatus()); //计划书状态
        // A missing protection period or underwriting age becomes "" rather than null.
        product.setProductDay(plan.getProtectionPeriod() == null ? "" : plan.getProtectionPeriod().getDescription()); //保险年龄 - 保险期限
        product.setUnderwAge(plan.getUnderwAge() != null ? plan.getUnderwAge().getDescription() : ""); //投保年龄
        return product;
    }

    public boolean getSound(Context context){
       // Only the stored string "1" counts as on. Anything else, including the "0" default, reads
       // as off.
       return ACache.get(context).getAsString("isOpenSound", "0").equals("1");
    }

    public boolean getReminder(Context context){
        return ACache.get(context).getAsString("isOpenReminder", "0").equals("1");
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(KeFuUnReadMsgNumChangeEvent event) {
       // The exact-class check drops subclasses of the event, which EventBus would otherwise
       // deliver here.
       if (event.getClass().equals(KeFuUnReadMsgNumChangeEvent.class)) {
           messageCount = Integer.parseInt(event.getUnReadMsgNum());
           for (OnOnlineMessageChange listener : onLineMessageChange) {
               listener.onUnreadMessage(messageCount > 0);
           }
           ReactInstanceManager reactInstanceManager = SysApplication.getInstance().getReactNativeHost().getReactInstanceManager();
           // The count is emitted only once React has begun creating its context and a current
           // context exists. Earlier events are dropped, not queued.
           if (reactInstanceManager.hasStartedCreatingInitialContext()) {
               ReactContext reactContext = reactInstanceManager.getCurrentReactContext();
               if (reactContext == null){
                   return;
               }
               // The event name is matched by string on the JS side, so it must stay as spelled.
               reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                       .emit("KeFuBadgeNumChangeNotify", event.getUnReadMsgNum());
           }
       }
    }

}

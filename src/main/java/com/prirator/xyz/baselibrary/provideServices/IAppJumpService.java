/*
 * Declares navigation and settings calls behind IService. Most methods are void and take a Context
 * plus the URL, ids or parameter map the target screen needs. Login and account binding report
 * back through their callback objects. Only getReminder, getProductData, getSound and
 * getDecipheringData return values.
 */
package com.prirator.xyz.baselibrary.provideServices;

import android.content.Context;

import com.prirator.xyz.baselibrary.IService;
import com.prirator.xyz.baselibrary.beans.ProductDetailFromType;
import com.prirator.xyz.baselibrary.interfaces.callback.OnBindAccountCallBack;
import com.prirator.xyz.baselibrary.interfaces.callback.OnLoginActivitySucessCallBack;
import com.prirator.xyz.baselibrary.provideBeans.product.PackPlanDto;

import java.util.Map;

public interface IAppJumpService extends IService {
    /**
     * 信鸽配置
     */
    void setReminder(Context context, String settingValue);

    /**
     * Takes only a Context and returns a boolean, while setReminder takes a String settingValue;
     * how that String maps to the boolean is left to the implementing class.
     */
    boolean getReminder(Context context);

    // 返回首页存在
    void gotoHomePage(Context context, String url);

    void gotoSelectXyzOperation(Context context, String phone, int type);

    void gotoFeedBack();

    void gotoPhoneVerificationPage(Context context, String phone, boolean isSetting);

    void gotoBrowseHistory(Context context);

    void gotoInformationDetail(Context context, int contentId);

    void gotoWebViewPage(Context context, Map<String, Object> param);

    // 跳转到登陆页面
    void turnToLogin(Context context, OnLoginActivitySucessCallBack callBack);

    // 绑定三方帐号
    void turnToBindAccountActivity(Context context, OnBindAccountCallBack callBack);

    //奕承保
    void gotoYiChengBao(Context context, String url);

    void gotoSuccessExchangeActivity(Context context);    //跳转至成功兑换页面

    void gotoSpecial(Context context, String url);    // 跳转特别权益页面

    void gotoRouterSystem(Context context, String productId);
    PackPlanDto getProductData(Context context, String planCode, int cardHolder);
    void gotoCode(Context context);    // 扫描二维码

    void gotoWeixinContactPage(Context context);
    void gotoWeiBoContactPage(Context context);

    void updateApp(Context context, String downloadUrl);
    void gotoAppMarket(Context context);    // 应用市场
    /**
     * showMenu is a boxed Boolean, so null can be passed; the two-argument overload below leaves
     * it out entirely.
     */
    void jumpToWebViewActivity(Context content, String url, Boolean showMenu);    // 根据返回类型跳转到相应的web页面
    void jumpToWebViewActivity(Context context, String url);

    /**
     * tabIndex is a boxed Integer, so a caller may pass null.
     */
    void showHome(Context context,Integer tabIndex);
    void turnToHome(Context context);
    void turnToProductDetailPager(Context context,String productId,ProductDetailFromType type);

    // 理赔申请
    void gotoClaimApply(Context context, String policyId);
    // 退保申请
    void gotoApplyForRefund(Context context, String policyId);
    /**
     * type为1,则代表声音开关
     * type为2,则代表震动开关
     * type为3,则代表提醒开关
     */
    void setSound(Context context, String type);
    /**
     * Has no type argument, so unlike setSound it cannot say which of the three switches to read.
     */
    boolean getSound(Context context);
    //跳转到退保申请页面
    void gotoSurrenderApplyPageByCondition(Context context,String surrenderId,String policyId,String surrenderStatus);

    void gotoSurrenderApplyMaterialActivity(Context context, String applyId);
    void gotoSurrenderApplyDetailActivity(Context context, String applyId);

    /**
     * Like gotoFeedBack, it takes no Context; it maps one String to another.
     */
    String getDecipheringData(String data);
}

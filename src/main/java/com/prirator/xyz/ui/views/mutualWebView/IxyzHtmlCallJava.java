/*
 * Declares the contract for one bridge object. Every method except getuserInfo is void and takes
 * either no argument or String parameters, mostly a single one, so only getuserInfo hands a result
 * back through its return value. buriedPointAction is the only overloaded name.
 */
package com.prirator.xyz.ui.views.mutualWebView;

public interface IxyzHtmlCallJava {

    void log(String msg);

    void jumpHomeTab(String type);

    void goToPubductDetail(String msg);

    void goToInsure(String msg);

    /**
     * The one call whose caller receives a string directly.
     */
    String getuserInfo();

    void saveData(String msg);

    void getData(String msg);

    void cleanData(String msg);

    void goBack();

    void versionCheck();

    void gotoAppMarket();

    void gotoSubmitAdvice();

    void goToRegister();

    void closeWebView();

    void addFootprint(String msg);

    void cleanFootprint();

    void getFootprint();

    void login();

    void loginOut();

    void reload();

    void dealApplicationNum(String msg);

    void showToast(String msg);

    void getAppVersion();

    void getNotificationStatus();

    void gotoSystemSetting();

    void gotoWeiXinSignPay(String msg);

    void gotoCoupon();

    void savePhoto(String msg);

    void shareUrlTitleContentImageWithSina(String msg);

    void gotoWeiBoContactPage();

    void dispatchWebviewEvent(String msg);

    void siganture(String msg);

    void accountError();

    void accountPause();

    void tokenInvalid();

    void isSupportedWeixinPay();

    void openMiniProgram(String msg);

    void pay(String msg);

    void getShareTitleFormPage(String msg);

    void getShareContextFormPage(String msg);

    void getShareUriFromPage(String msg);

    void getShareImageFromPage(String msg);

    void getIsShareFormPage(String msg);

    void getSupportedPay();

    void buriedPointAction(String msg);

    /**
     * Shares its name with the single-String form; Java picks between the two by argument count.
     */
    void buriedPointAction(String eventName, String ccInfo, String chl, String attributes);

    void getPhoneInfo();

    void isExistURL(String msg);

    void isCalendarAdded(String msg);

    void addCalendarEvent(String msg);

    void pickPhoto(String msg);

    void bindMobile();

    void getUserInfoByApi();

    void sendMessageCodeParams(String msg);

    void sendMessage(String msg);

    void requestWebURLParamsMethod(String msg);
}

/*
 * Declares page navigation, script-bundle loading and calendar calls. Page openers take a Context
 * plus ids or a parameter map. Loading is observed through LoadJsBundleListener objects, and the
 * two calendar calls take an Activity and a String array of event data.
 */
package com.prirator.xyz.baselibrary.provideServices;

import android.app.Activity;
import android.content.Context;

import com.prirator.xyz.baselibrary.IService;
import com.prirator.xyz.baselibrary.beans.ProductDetailFromType;
import com.prirator.xyz.baselibrary.interfaces.callback.AddEventToCalendarCallBack;
import com.prirator.xyz.baselibrary.interfaces.callback.OnAddEventToCalendarCallBack;

import java.util.Map;

public interface IReactService extends IService {
    /**
     * 跳转到add页面
     *
     * @param context
     * @param params
     */
    void gotoReactNativePage(Context context, Map<String, Object> params);

    void gotoOrderPage(Context context, String orderId);

    void gotoProductDetailPage(Context context, String productId, ProductDetailFromType fromType);
    void gotoProductDetailPage(Context context, String productId);

    void gotoPolicyDetailPage(Context context, String policyId, String applicationId);

    void gotoFamilyMember(Context context);

    void gotoInsurePage(Context context, String productId);

    /**
     * Takes a bundle name String, the same parameter shape that
     * LoadJsBundleListener.loadJsBundleSuccess receives.
     */
    void notifyLoadJsSuccess(String bundleName);

    void loadScriptFromAssets(String fileUrl);

    /**
     * Same as the one-argument form, plus a LoadJsBundleListener passed directly rather than added
     * through registerLoadJsBundleListener.
     */
    void loadScriptFromAssets(String fileUrl, LoadJsBundleListener listener);

    void registerLoadJsBundleListener(LoadJsBundleListener listener);

    void unregisterLoadJsBundleListener(LoadJsBundleListener listener);

    void addEventToCalendar(Activity activity, String[] event, String addName, AddEventToCalendarCallBack callBack);

    /**
     * Differs from addEventToCalendar only in its callback type: OnAddEventToCalendarCallBack
     * instead of AddEventToCalendarCallBack.
     */
    void isAddEventToCalendar(Activity activity, String[] event, String addName, OnAddEventToCalendarCallBack callBack);

    void gotoGiftDetailPage(Context context, String giftId);

    void gotoOrderListPage(Context context, String whichBill);

    void gotoMemberChannelPage(Context context);

    void gotoAllInsuredListPage(Context context);

    interface LoadJsBundleListener {
        void loadJsBundleSuccess(String bundleName);
    }
}

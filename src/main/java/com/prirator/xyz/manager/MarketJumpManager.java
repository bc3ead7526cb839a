/*
 * Asks the user to rate the app in an app store and rewards a successful jump with points.
 * showEvaluateDialog decides from a persisted start counter (raised by addAppStartCount) and a
 * persisted "already evaluated" flag. The dialog shows only when the count is exactly 3, 10 or 50,
 * some market is installed, and the user has not evaluated yet. Choosing to go calls jumpToMarket,
 * which tries brand-specific stores first and then any installed market. On success it requests
 * points for a logged-in user, refreshes user data when the response is valid, and stores the
 * flag. HomeManager's exit listener drops the singleton.
 */
package com.prirator.xyz.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.prirator.xyz.R;
import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.model.network.request.UserPointAddReq;
import com.prirator.xyz.model.network.response.UserPointAddResp;
import com.prirator.xyz.util.MarketJumpUtils;
import com.prirator.xyz.util.XYZUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 应用市场跳转评论
 */

public class MarketJumpManager {

    private static final String SP_APP_STARTCOUNT = "app_start";
    private static final String SP_APP_HASEVELUATION = "app_has_evaluation";
    /**
     * Candidate market packages. getInstallMarketPackets keeps only the installed ones.
     */
    private static List<String> MarketPackages = new ArrayList<>(); // 应用市场列表

    static {
        // 联想应用市场
        MarketPackages.add("com.lenovo.leos.appstore");
        // 小米应用商店
        MarketPackages.add("com.xiaomi.market");
        // 360应用市场
        MarketPackages.add("com.qihoo.appstore");
        // 豌豆荚
        MarketPackages.add("com.wandoujia.phoenix2");
        // 百度手机助手
        MarketPackages.add("com.baidu.appsearch");
        // 腾讯应用市场
        MarketPackages.add("com.tencent.android.qqdownloader");
        // 华为应用市场
        MarketPackages.add("com.huawei.appmarket");
        // 魅族开放平台
        MarketPackages.add("com.meizu.mstore");
        // 91助手
        MarketPackages.add("com.dragon.android.pandaspace");
        MarketPackages.add("com.pp.assistant");
        // Opopo应用商店
        MarketPackages.add("com.oppo.market");
        // Vivo应用商店
        MarketPackages.add("com.bbk.appstore");
        // 搜狗助手
        MarketPackages.add("com.sogou.androidtool");
        // 三星应用商店
        MarketPackages.add("com.sec.android.app.samsungapps");
        // zte中兴应用市场
        MarketPackages.add("zte.com.market");
        // 安智市场
        MarketPackages.add("com.hiapk.marketpho");
        // 应用汇
        MarketPackages.add("com.yingyonghui.market");
        // 105酷市场
        MarketPackages.add("com.yulong.android.coolmart");
        // 酷安市场
        MarketPackages.add("com.coolapk.market");
        // 金立应用商店
        MarketPackages.add("com.gionee.aora.market");
    }

    /**
     * Start counts at which the prompt may appear. They are matched by exact equality, so counts 4
     * through 9 never show it, and no count above 50 does.
     */
    private final static List<Integer> APP_SHOW_TIMES = Arrays.asList(3, 10, 50);

    /**
     * The stored keys are the prefixes plus a fixed suffix. Changing the suffix makes existing
     * counts and flags unreadable, which restarts the prompt schedule.
     */
    private final String SP_KEY_START_COUNT = SP_APP_STARTCOUNT + "5352199";
    private final String SP_KEY_HAS_EVALUATION = SP_APP_HASEVELUATION + "5352199";

    private int getAppStartCount(){
        return SharedPreferenceManager.getInstance().getInt(SP_KEY_START_COUNT, 0);
    }

    private boolean isEveluation(){
        return SharedPreferenceManager.getInstance().getBoolean(SP_KEY_HAS_EVALUATION, false);
    }

    private void setSpAppStartcount(int mCount){
        SharedPreferenceManager.getInstance().putInt(SP_KEY_START_COUNT, mCount);
    }

    public void addAppStartCount(){
        // Each call stores count + 1 with no upper limit.
        setSpAppStartcount(getAppStartCount()+1);
    }

    private void setEvaluation(boolean isEvaluation){
        SharedPreferenceManager.getInstance().putBoolean(SP_KEY_HAS_EVALUATION, isEvaluation);
    }

    private static MarketJumpManager jumpManager;

    private MarketJumpManager(){
        // Each new instance registers its own exit listener. HomeManager empties the exit list on
        // exit, so an instance created after an exit registers again.
        HomeManager.addOnExitSystemListener(() -> jumpManager = null);
    }

    public static synchronized MarketJumpManager getInstence(){
        if(jumpManager == null){
            jumpManager = new MarketJumpManager();
        }
        return jumpManager;
    }

    private boolean isShowDialog(Context context){
        // The count check runs first, so the installed-package query is skipped on most starts.
        return APP_SHOW_TIMES.contains(getAppStartCount()) && hasInstallMarket(context) && !isEveluation();
    }

    private boolean hasInstallMarket(Context context){
        List<String> packets = getInstallMarketPackets(context);
        return packets.size()>0;
    }

    /**
     * 显示评论弹窗
     */
    public boolean showEvaluateDialog(Context context){
        if(!isShowDialog(context)){
            return false;
        }

        // An Activity that is finishing cannot host the dialog.
        if(context instanceof Activity && ((Activity)context).isFinishing()){
            return false;
        }

        // Off the main thread, the call is re-posted to the main looper and returns true right
        // away. The re-run checks every condition again and may end up showing nothing.
        if(!XYZUtils.isMainThread()){
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> showEvaluateDialog(context));
            return true;
        }

        final String packgeToast = context.getString(R.string.market_eveluation_dialog);
        final String hasNo = context.getString(R.string.market_eveluation_dialog_leftbt);
        final String hasYes = context.getString(R.string.market_eveluation_dialog_rightbtt);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(packgeToast);
        // The positive button uses the "no" text and only dismisses. The flag stays unset, so the
        // prompt can return at the next threshold count.
        builder.setPositiveButton(hasNo, (dialog, which) -> dialog.dismiss());
        // The negative button, labelled with the "yes" text, does the jump. Points and the flag
        // are applied only when a market activity was actually launched.
        builder.setNegativeButton(hasYes, (dialog, which) -> {
            // 去应用商店
            if (jumpToMarket(context)) {
                sendRequestAddPoint();
                setEvaluation(true);
            }
            dialog.dismiss();
        });
        // Not cancelable, so the user has to pick one of the two buttons.
        builder.setCancelable(false);
        builder.show();
        return true;
    }


        /** 评论跳转成功加积分到余额 */
    private void sendRequestAddPoint() {
        // Guests get no points, but showEvaluateDialog still sets the evaluated flag for them.
        if (!SYSUserManagerImp.isLogin()) { return; }
        new UserPointAddReq()
                .onRequest(UserPointAddResp.class,this::refreshPointView);
    }

    /** 成功增加积分后，刷新下用户信息 */
    private void refreshPointView(Response response) {
        // Ignores any callback that is not a UserPointAddResp.
        if (!(response instanceof UserPointAddResp)) {
            return;
        }
        if(!response.validate()) {
            return;
        } else {
            //成功后从服务端拉取用户AU
            SYSUserManagerImp.requestNetFreshUser();
        }
    }

    /**
     * 跳转到应用商店并评论
     */
    public boolean jumpToMarket(Context context) {
        // Brand stores are tried first. If a launch fails, control falls through to the next brand
        // check and finally to the generic list.
        if (isEmui() && MarketJumpUtils.launchAppDetail(
                "com.prirator.xyz", "com.huawei.appmarket", context)) {
            return true;
        }

        if (isXiaomi() && MarketJumpUtils.launchAppDetail(
                "com.prirator.xyz", "com.xiaomi.market", context)) {
            return true;
        }

        if (isSamsung() && MarketJumpUtils.launchAppDetail(
                "com.prirator.xyz", "com.sec.android.app.samsungapps", context)) {
            return true;
        }

        if (isVivo() && MarketJumpUtils.launchAppDetail(
                "com.prirator.xyz", "com.bbk.appstore", context)) {
            return true;
        }

        // On an OPPO device, this tries one store and then the other and returns that result
        // directly. The generic list is skipped even when both launches fail.
        if (isOppo()){
            return MarketJumpUtils.launchAppDetail(
                    "com.prirator.xyz", "com.heytap.market", context
            ) || MarketJumpUtils.launchAppDetail(
                    "com.prirator.xyz", "com.oppo.market", context
            );
        }


        // Fallback path: tries each installed market in turn until one launch succeeds.
        List<String> packets = getInstallMarketPackets(context);
        if(packets.isEmpty()){
            return  false;
        }
        for (String pkg:packets) {
            if(MarketJumpUtils.launchAppDetail("com.prirator.xyz", pkg, context)){
                return true;
            }
        }

        return false;
    }

    private List<String> getInstallMarketPackets(Context context) {
        // The two sources are concatenated without removing duplicates, so a package found by both
        // is tried twice.
        ArrayList<String> pkgs = MarketJumpUtils.filterInstalledPkgs(context, MarketPackages);
        pkgs.addAll(MarketJumpUtils.queryInstalledMarketPkgs(context));
        return pkgs;
    }

    /** 返回设备是否是华为EMUI */
    public static boolean isEmui() {
        int api = 0;
        try {
            // Reads a system property through reflection. Any failure, such as a missing class or
            // an empty or non-numeric value, leaves api at 0, which is reported as not EMUI.
            Class<?> mClass = Class.forName("android.os.SystemProperties");
            Method method = mClass.getDeclaredMethod("get", String.class);
            String hw_emui_api_level = (String) method.invoke(mClass, "ro.build.hw_emui_api_level");
            api = Integer.parseInt(hw_emui_api_level);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return api <= 0 ? false : true;
    }

    /** 返回设备是否是三星 */
    public static boolean isSamsung() {
        // A case-insensitive substring match on the brand. The other brand checks below work the
        // same way.
        return Build.BRAND.toLowerCase().contains("samsung");
    }

    /** 返回设备是否是VIVO */
    public static boolean isVivo() {
        return Build.BRAND.toLowerCase().contains("vivo");
    }

    /** 返回设备是否是OPPO */
    public static boolean isOppo() {
        return Build.BRAND.toLowerCase().contains("oppo");
    }

    /** 返回设备是否是小米 */
    public static boolean isXiaomi() {
        return Build.BRAND.toLowerCase().contains("xiaomi");
    }


}

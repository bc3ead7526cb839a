/*
 * Fetches the app settings through initOverAllAppSetingInfo and spreads the response into static
 * state: the latest response, the scan-code flag, the registration type, the node-server choice,
 * the tab-bar theme, and registered listeners. The constructor picks a request mode from the
 * cached node flag, and each response may switch that mode for later requests. All state is
 * static, so listeners and the last response outlive any single request. The theme path reuses a
 * zip in the cache dir or downloads it, then caches the tab bar and tells the one theme listener.
 */
package com.prirator.xyz.model.network.request;

import android.content.Context;

import com.prirator.xyz.manager.SysApplication;
import com.prirator.xyz.baselibrary.utils.ACache;
import com.prirator.xyz.model.network.Params;
import com.prirator.xyz.model.network.Request;
import com.prirator.xyz.model.network.response.AppSettingResp;
import com.prirator.xyz.network.configuration.Api;
import com.prirator.xyz.network.util.HttpDownLoader;
import com.prirator.xyz.util.BusinessDataCacheUtil;
import com.prirator.xyz.util.XYZUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppSettingReq extends Request {

    private static final long serialVersionUID = 1L;
    private static final String NODE_ACACHE_KEY = "NodeServerCode";
    private static final String NODE_ACACHE_USERNODE = "NodeServerUser";
    /**
     * Only one theme listener is held: setting another replaces it, and null turns theme notices
     * off.
     */
    private static OnAppThemTabbarChangeLis onAppThemTabbarChangeLis;
    /**
     * Stays null until the first add creates it.
     */
    private static List<OnAppSettingResultLis> onResultLises;
    /**
     * Read from the cache once when the class loads, and 0 when nothing is stored. After that,
     * putNodeCodeToLocal keeps it in step with the cache.
     */
    private static int localNodeCode = getLocalNodeCode();
    /**
     * Null until the first AppSettingResp arrives.
     */
    private static AppSettingResp currenAppSettingResp;

    public static AppSettingResp getCurrenAppSettingResp() {
        return currenAppSettingResp;
    }

    public static void setOnAppThemTabbarChangeLis(OnAppThemTabbarChangeLis onAppThemTabbarChangeLis) {
        AppSettingReq.onAppThemTabbarChangeLis = onAppThemTabbarChangeLis;
    }

    /**
     * Duplicates are kept, so a listener added twice is called twice per response.
     * ArrayList.remove drops only the first match, so each removal undoes one add.
     */
    public static void addOnAppSetingResultLis(OnAppSettingResultLis lis) {
        if (onResultLises == null) {
            onResultLises = new ArrayList<>();
        }
        onResultLises.add(lis);
    }

    public static void removeOnAppSetingResultLis(OnAppSettingResultLis lis) {
        if (onResultLises != null) {
            onResultLises.remove(lis);
        }
    }

    @Override
    public String getApi() {
        return Api.API_APP_SETTING;
    }

    /**
     * Private, so a request can only be made through initOverAllAppSetingInfo.
     */
    private AppSettingReq() {
        initReqToConfigure();
    }

    private void initReqToConfigure() {
        // Uses the flag stored from the last response. With nothing stored, getNodeIsUserFromLocal
        // returns true and switchNodeReq is chosen.
        boolean nodeIsUserFromLocal = getNodeIsUserFromLocal();
        if (nodeIsUserFromLocal) {
            switchNodeReq();
        } else {
            switchXYZReq();
        }
    }

    @Override
    protected void buildRequestParams(Params params) {

    }


    public static void initOverAllAppSetingInfo() {
        AppSettingReq appSetingReq = new AppSettingReq();
        appSetingReq.onRequest(AppSettingResp.class, response -> {
            // A response that is not an AppSettingResp is ignored, and all cached state stays as
            // it was.
            if (response instanceof AppSettingResp) {
                AppSettingResp resp = (AppSettingResp) response;
                currenAppSettingResp = resp;
                cacheScanCodeStateByRequestWeb(resp);
                setUserInfoRegistType(resp);
                setReqModeByAppSetting(resp);
                saveThemeInfoToLocal(resp);
                // Listeners are told last, so they already see the new currenAppSettingResp, the
                // scan flag, the regist type and the node values.
                notifyResponseResult(resp);
            }
        });
    }

    private static void saveThemeInfoToLocal(AppSettingResp resp) {
        if (resp.getTheme() == null) {
            return;
        }
        AppSettingResp.Tabbar appropriateTabbar = resp.getTheme().getAppropriateTabbar();
        saveAndDownTabbarThemeToLocal(appropriateTabbar);
    }

    private static void saveAndDownTabbarThemeToLocal(final AppSettingResp.Tabbar appropriateTabbar) {
        if (appropriateTabbar == null) {
            return;
        }
        AppSettingResp.Tabbar tabbarTheme = (AppSettingResp.Tabbar) ACache.get(SysApplication.getInstance()).getAsObject("tabbarTheme");
        // A tab bar whose id matches the cached one is skipped, so nothing is fetched or announced
        // unless the id changes.
        if (tabbarTheme != null && tabbarTheme.id.equals(appropriateTabbar.id)) {
            return;
        }
        // The file name is built from the id, so id 7 gives tabbar_7.zip in the app cache dir. If
        // that file already exists, it is used with no download.
        File file = new File(SysApplication.getInstance().getCacheDir(), "tabbar_" + appropriateTabbar.id + ".zip");
        if (file.exists()) {
            downImageZipSucess(appropriateTabbar, file.getAbsolutePath());
        } else {
            HttpDownLoader httpDown = new HttpDownLoader();
            // A failed download caches nothing, so a later response with the same id tries again.
            httpDown.downLoad(appropriateTabbar.imgZipUrl, file.getAbsolutePath(), true, (isSucess, filePath) -> {
                if (isSucess) {
                    downImageZipSucess(appropriateTabbar, filePath);
                }
            });
        }
    }

    private static void downImageZipSucess(AppSettingResp.Tabbar appropriateTabbar, String filePath) {
        // The path is set before the put, so the cached "tabbarTheme" entry records where its zip
        // lives.
        appropriateTabbar.savePath = filePath;
        ACache.get(SysApplication.getInstance()).put("tabbarTheme", appropriateTabbar);
        if (onAppThemTabbarChangeLis != null) {
            onAppThemTabbarChangeLis.notifyTabbarThemeChange(appropriateTabbar);
        }
    }

    private static void notifyResponseResult(AppSettingResp resp) {
        if (XYZUtils.isEmpty(onResultLises)) {
            return;
        }
        for (OnAppSettingResultLis resultLis : onResultLises) {
            resultLis.onCompute(resp);
        }
    }

    private static void setReqModeByAppSetting(AppSettingResp resp) {
        SysApplication application = SysApplication.getInstance();
        int nodeServerCode = resp.getNodeServerCode();
        boolean useNodeServer = resp.getUseNodeServer();
        // Captured before putNodeCodeToLocal overwrites localNodeCode; without it, the check below
        // would compare the new code with itself.
        int previousNodeCode = localNodeCode;
        putNodeCodeToLocal(application, nodeServerCode);
        putNodeIsUserToLocal(application, useNodeServer);
        // Both values are stored first, but the mode changes only for a higher code. With 3
        // stored, a code of 3 or 2 returns here, while 4 switches per useNodeServer. A lower code
        // still becomes the new baseline.
        if (nodeServerCode <= previousNodeCode) {
            return;
        }
        if (useNodeServer) {
            switchNodeReq();
        } else {
            switchXYZReq();
        }
    }

    private static void putNodeCodeToLocal(Context context, int code) {
        ACache.get(context).put(NODE_ACACHE_KEY, code);
        localNodeCode = code;
    }

    private static void putNodeIsUserToLocal(Context context, boolean isUser) {
        ACache.get(context).put(NODE_ACACHE_USERNODE, isUser);
    }

    private static boolean getNodeIsUserFromLocal() {
        Object asObject = ACache.get(SysApplication.getInstance()).getAsObject(NODE_ACACHE_USERNODE);
        if (asObject instanceof Boolean) {
            return (boolean) asObject;
        }
        // A missing entry, or one that is not a Boolean, counts as true.
        return true;
    }

    private static int getLocalNodeCode() {
        Object asObject = ACache.get(SysApplication.getInstance()).getAsObject(NODE_ACACHE_KEY);
        if (asObject instanceof Integer) {
            return (int) asObject;
        }
        // A missing or non-Integer entry gives 0, so any positive server code counts as newer on
        // first run.
        return 0;
    }

    private static void cacheScanCodeStateByRequestWeb(AppSettingResp resp) {
        // Only a value of exactly 1 stores true; 0, 2 or any other value stores false.
        BusinessDataCacheUtil.cacheScanCodeState(resp.getQrCodeEnable() == 1);
    }

    private static void setUserInfoRegistType(AppSettingResp resp) {
        SysApplication sysApplication = SysApplication.getInstance();
        sysApplication.setRegistType(resp.getRegistType());
    }


    public interface OnAppSettingResultLis {
        void onCompute(AppSettingResp resp);
    }

    public interface OnAppThemTabbarChangeLis {
        void notifyTabbarThemeChange(AppSettingResp.Tabbar appropriateTabbar);
    }
}

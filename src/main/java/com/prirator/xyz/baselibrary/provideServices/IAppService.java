/*
 * Declares app-wide operations behind IService: update and version checks, account-state handlers,
 * initialisation steps, a host setter, address-code parsing and an application Context getter.
 * Only getAddressCodeFromStr, which returns a String-to-String map, and getAppContext return
 * anything.
 */
package com.prirator.xyz.baselibrary.provideServices;

import android.app.Activity;
import android.content.Context;

import com.prirator.xyz.baselibrary.IService;

import java.util.Map;

public interface IAppService extends IService {
    /**
     * app版本检查
     *
     * @param activity
     */
    public void checkUpdate(Activity activity);

    public void versionCheck(Context context);

    /**
     * 通过字符串计算出地点
     * <p/>
     * 北京市北京市朝阳区 经过计算为 {ADDRESS_CODE_COUNTY=110102, ADDRESS_CODE_PROVINCE=110000, ADDRESS_CODE_CITY=110100, ADDRESS_CODE_ALL=""}
     * @param address
     * @return
     */
    public Map<String, String> getAddressCodeFromStr(String address);

    public void tokenInvalid(Context context);

    public void accountPause(Context context);

    public void accountError(Context context);

    public void initUmeng();

    public void initThirdParty();

    public void startAppInit();

    /**
     * Takes a message String in addition to the Context, unlike versionCheck.
     */
    public void checkVersion(Context context, String message);

    public void setHost(String host);

    /**
     * 获取生命周期内的上下文
     *
     * @return
     */
    public Context getAppContext();
}

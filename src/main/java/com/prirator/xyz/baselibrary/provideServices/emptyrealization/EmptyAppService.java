/*
 * No-op implementation of the app service: every initialization, version, account and third-party
 * hook does nothing, and its only state is a Context that callers supply through setContext.
 */
package com.prirator.xyz.baselibrary.provideServices.emptyrealization;

import android.app.Activity;
import android.content.Context;

import com.prirator.xyz.baselibrary.provideServices.IAppService;

import java.util.Map;

public class EmptyAppService implements IAppService {

    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void startAppInit(){

    }
    @Override
    public void setHost(String host) {

    }

    @Override
    public Context getAppContext() {
        // Returns null until setContext has been called.
        return context;
    }

    @Override
    public void versionCheck(Context context) {

    }

    @Override
    public void checkVersion(Context context, String message) {

    }

    @Override
    public void tokenInvalid(Context context) {

    }

    @Override
    public void accountPause(Context context) {

    }

    @Override
    public void accountError(Context context) {

    }

    @Override
    public void initThirdParty() {

    }

    @Override
    public void initUmeng() {

    }

    @Override
    public void checkUpdate(Activity activity) {

    }

    @Override
    public Map<String, String>  getAddressCodeFromStr(String address) {
        // Always null, so callers get no address-code map and must cope with a null result.
        return null;
    }
}

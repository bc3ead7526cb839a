/*
 * Test module providing one app service in which almost every method is empty. It hands back only
 * the Context given at construction and returns null for address parsing. TestApplication
 * registers it with itself as that context.
 */
package com.prirator.xyz.business.signmanagement.test;

import android.app.Activity;
import android.content.Context;

import com.prirator.xyz.baselibrary.IModule;
import com.prirator.xyz.baselibrary.IService;
import com.prirator.xyz.baselibrary.provideServices.IAppService;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class TestAppModule implements  IModule{
    /**
     * The context returned by getAppContext; TestApplication passes the Application itself.
     */
    private Context context;

    public TestAppModule(Context context) {
        this.context = context;
    }

    @Override
    public List<IService> getModuleServices() {

        // Arrays.asList yields a fixed-size list holding this single service.
        return Arrays.asList((IService) new IAppService() {

            @Override
            public void startAppInit() {

            }

            @Override
            public void initThirdParty() {

            }



            @Override
            public void versionCheck(Context context) {

            }

            @Override
            public void accountPause(Context context) {

            }

            @Override
            public void accountError(Context context) {

            }

            @Override
            public void tokenInvalid(Context context) {

            }

            @Override
            public Context getAppContext() {
                // The outer module's stored context, not any per-call one.
                return TestAppModule.this.context;
            }

            @Override
            public Map<String, String> getAddressCodeFromStr(String address) {
                // Callers get null here, not an empty map.
                return null;
            }

            @Override
            public void setHost(String host) {

            }

            @Override
            public void checkVersion(Context context, String version) {

            }

            @Override
            public void checkUpdate(Activity activity) {

            }

            @Override
            public void initUmeng() {

            }
        });
    }


}

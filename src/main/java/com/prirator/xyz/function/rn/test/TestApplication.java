/*
 * Application that hosts React Native for this module. It builds a ReactNativeHost with the main,
 * file system and bridge packages, keeps itself in a static context field, and sets the HTTP host
 * and port that RequestUtil uses.
 */
package com.prirator.xyz.function.rn.test;

import android.app.Application;
import android.content.Context;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.prirator.xyz.function.rn.bridge.MReactPackage;
import com.teldeno.xyz.function.http.RequestUtil;
import com.teldeno.xyz.function.http.common.imps.CommonHostPort;
import com.rnfs.RNFSPackage;

import java.util.Arrays;
import java.util.List;

public class TestApplication extends Application implements ReactApplication {

    public static Context context;

    private final ReactNativeHost mReactNativeHost =
            new ReactNativeHost(this) {
                @Override
                public boolean getUseDeveloperSupport() {
                    // Developer support is off, so the host runs without the development tools.
                    return false;
                }

                @Override
                protected List<ReactPackage> getPackages() {
                    return Arrays.<ReactPackage>asList(
                            new MainReactPackage(),
                    new RNFSPackage(),
                    new MReactPackage());
                }
            };

    @Override
    public void onCreate() {
        super.onCreate();
        TestApplication.context = this;
        // Set at startup so later RequestUtil.post calls, such as those from NoteManager, target
        // this host.
        RequestUtil.setHostPort(new CommonHostPort("http://203.0.113.1", "8080"));
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }
}

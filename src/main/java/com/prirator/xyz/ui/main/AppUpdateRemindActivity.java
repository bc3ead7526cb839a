/*
 * Shows an app-update prompt through a React Native component. onCreate reads a JSON string stored
 * under "AppVersion" in the default shared preferences and copies selected fields into a Bundle.
 * That Bundle becomes the initial props of the "XUpdateView" component on a ReactRootView taken
 * from the layout. If nothing is stored, the page closes at once. The same JSON's hasRemindTip
 * flag also blocks the back key.
 */
package com.prirator.xyz.ui.main;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.prirator.xyz.R;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.provideServices.IAppService;

/**
 * @类描述 版本更新提示页面
 */
public class AppUpdateRemindActivity extends BaseActivity{

    protected ReactInstanceManager mReactInstanceManager;
    protected ReactRootView mReactRootView;
    private ReactNativeHost mReactNativeHost;

    private boolean hasRemindTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate because BaseActivity creates slideExit there; before that
        // point the call would do nothing.
        closeSlidingExit();//关闭滑动退出
        setContentView(R.layout.ac_app_update_remind);
        mReactRootView = findViewById(R.id.sign_sucess);
        // Same lookup BaseActivity uses for its reactInstanceManager, which receives this page's
        // resume, pause and destroy events.
        mReactNativeHost = ((ReactApplication) GlobalServiceManager.getService(IAppService.class).getAppContext()).getReactNativeHost();
        mReactInstanceManager = mReactNativeHost.getReactInstanceManager();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String jsonValue = sharedPreferences.getString("AppVersion", "");
        // With no stored version record there is nothing to show; the return keeps the React view
        // from starting.
        if (TextUtils.isEmpty(jsonValue)){
            finish();
            return;
        }
        // A malformed stored value makes parseObject throw, and nothing here catches it.
        JSONObject appVersionModel = JSON.parseObject(jsonValue);
        Bundle bundle = new Bundle();
        bundle.putString("backgroundImgUrl", appVersionModel.getString("backgroundImgUrl"));
        bundle.putString("updateDescription", appVersionModel.getString("updateDescription"));
        bundle.putString("installPackUrl", appVersionModel.getString("installPackUrl"));
        bundle.putString("versionNo", appVersionModel.getString("versionNo"));
        // getIntValue and getBooleanValue yield 0 and false for missing keys, while getString
        // yields null.
        bundle.putInt("versionRemindType", appVersionModel.getIntValue("versionRemindType"));
        bundle.putBoolean("lastVersion", appVersionModel.getBooleanValue("lastVersion"));
        bundle.putString("latestVersionNo", appVersionModel.getString("latestVersionNo"));
        bundle.putBoolean("hasRemindTip", appVersionModel.getBooleanValue("hasRemindTip"));
        // Kept in a field so onBackPressed can read it later.
        hasRemindTip = appVersionModel.getBooleanValue("hasRemindTip");
        initReactView(bundle);
    }

    /**
     * 在有提示的情况下不响应返回键
     */
    @Override
    public void onBackPressed() {
        if (!hasRemindTip){
            super.onBackPressed();
        }
    }

    /**
     * React组件名称
     */
    public String getMainComponentName() {
        return "XUpdateView";
    }
    /**
     * 初始化React界面
     * @param bundle
     */
    private void initReactView(Bundle bundle) {
        // The bundle becomes the component's initial props.
        mReactRootView.startReactApplication(mReactInstanceManager, getMainComponentName(), bundle);
    }

    @Override
    protected void onDestroy() {
        if (mReactRootView != null) {
            // Unmounts before super.onDestroy hands onHostDestroy to the instance manager.
            mReactRootView.unmountReactApplication();
        }
        super.onDestroy();
    }

    /**
     * 重写退出动画，覆盖父类设置的滑动效果
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Runs after BaseActivity.finish has set its slide-out transition, so passing 0,0 here
        // replaces it with no animation.
        overridePendingTransition(0,0);
    }

}

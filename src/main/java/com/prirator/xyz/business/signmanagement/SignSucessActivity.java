/*
 * Shows the sign-in success result in a React Native view. initView finds the ReactRootView in the
 * layout and takes the ReactInstanceManager from the app-wide ReactNativeHost; initData relies on
 * both of them. initData starts the SignSuccessView component with five point values read from the
 * passed SignResultData. Returning null turns off the title-bar navigator and slide exit, and the
 * React application is unmounted before the activity is destroyed.
 */
package com.prirator.xyz.business.signmanagement;

import android.os.Bundle;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.basic.BasicActivity;
import com.prirator.xyz.baselibrary.interfaces.IGetPagerData;
import com.prirator.xyz.baselibrary.provideServices.IAppService;
import com.prirator.xyz.baselibrary.provideServices.ISlideExit;
import com.prirator.xyz.baselibrary.views.titlebar.INavigatorManager;
import com.prirator.xyz.business.signmanagement.beans.SignResultData;

/**
 * desc   : 签到
 */
public class SignSucessActivity extends BasicActivity {


    protected ReactRootView mReactRootView;
    protected ReactInstanceManager mReactInstanceManager;
    private ReactNativeHost mReactNativeHost;
    private void initReactView(Bundle bundle) {
        mReactRootView.startReactApplication(mReactInstanceManager, getMainComponentName(), bundle);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Passing zero for both animations makes leaving this screen show no transition.
        this.overridePendingTransition(0, 0);
    }
    @Override
    protected void onDestroy() {
        // Skipped when initView never found the root view; otherwise the JS component is detached
        // from the root view before super.onDestroy.
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
        }
        super.onDestroy();
    }
    @Override
    public int bindLayoutId() {
        return R.layout.sign_dialog_sucess;
    }

    @Override
    protected INavigatorManager createNavigatorManager() {
        return null;
    }

    @Override
    protected ISlideExit createSlideExit() {
        return null;
    }

    @Override
    public void initView() {
        mReactRootView = findViewById(R.id.sign_sucess);
        //获取全局ReactNativeHost对象，应用上下文实现了ReactApplication接口
        IAppService appService = GlobalServiceManager.getService(IAppService.class);
        // The cast throws ClassCastException unless the app context implements ReactApplication.
        ReactApplication reactApplication = (ReactApplication)appService.getAppContext();
        mReactNativeHost = reactApplication.getReactNativeHost();
        mReactInstanceManager = mReactNativeHost.getReactInstanceManager();
    }

    @Override
    public void initData(IGetPagerData pagerData) {
        // Reads the "data" extra; when it is missing, the branch below sends all-zero points.
        SignResultData signResultData = (SignResultData) pagerData.getSerializable("data");
        Bundle bundle = new Bundle();

        if(signResultData==null){
            // All five keys are still present with 0, so the JS side receives the same set of
            // props in both branches.
            bundle.putDouble("basePoint", 0);
            bundle.putDouble("extraPoint", 0);
            bundle.putDouble("monthPoint", 0);
            bundle.putDouble("actPoints", 0);
            bundle.putDouble("actGrowth", 0);
        }else{
            bundle.putDouble("basePoint", signResultData.getBasePoint());
            bundle.putDouble("extraPoint", signResultData.getExtraPoint());
            bundle.putDouble("monthPoint", signResultData.getMonthPoint());
            bundle.putDouble("actPoints", signResultData.getActPoints());
            bundle.putDouble("actGrowth", signResultData.getActGrowth());
        }
        // Starts SignSuccessView with the bundle as its initial props, using the manager obtained
        // in initView.
        initReactView(bundle);
    }

    /**
     * Returns the name of the main component registered from JavaScript.
     * This is used to schedule rendering of the component.
     */
    public String getMainComponentName() {
        return "SignSuccessView";
    }
}

/*
 * Runs Alipay app authorization for the AliPay platform. On creation it takes the login callback
 * stored on the AliPay singleton and asks the login service for the auth info. It then calls the
 * Alipay SDK on a background thread and, back on the main thread, maps the result status to
 * completion with an auth code, to cancel or to error. The activity finishes once an outcome is
 * reported.
 */
package com.prirator.xyz.opensdk.platform.alipay;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alipay.sdk.app.AuthTask;
import com.prirator.xyz.baselibrary.GlobalServiceManager;
import com.prirator.xyz.baselibrary.beans.AuthLoginKey;
import com.prirator.xyz.baselibrary.provideServices.ILoginService;
import com.prirator.xyz.baselibrary.utils.ActivityRegisterUtil;
import com.prirator.xyz.opensdk.common.OpenApiLoginCallBack;
import com.prirator.xyz.opensdk.platform.Platform;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝授权登录页
 */
public class AliPayAuthActivity extends AppCompatActivity {

    AliPay aliPay;
    OpenApiLoginCallBack loginCallBack;
    /**
     * Filled on the background thread and read in onPostExecute, which AsyncTask runs after
     * doInBackground returns.
     */
    Map<String, String> mAuthResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        aliPay = (AliPay) Platform.getPlatfrom(AliPay.NAME);

        if (aliPay != null) {
            // Captured once here, so a callback set on the singleton after this point is not used
            // for this run.
            loginCallBack = aliPay.getLoginCallBack();

            GlobalServiceManager.getService(ILoginService.class)
                    .getAutoInfo(this, AuthLoginKey.LOGIN_TYPE_ALIPAY_APP, info -> {
                        AsyncTask asyncTask = new AsyncTask() {
                            @Override
                            protected Object doInBackground(Object[] objects) {
                                Activity curActivity = ActivityRegisterUtil.getCurrentActivity();
                                AuthTask authTask = new AuthTask(curActivity);
                                // authV2 blocks until Alipay returns, which is why it runs in
                                // doInBackground.
                                mAuthResult = authTask.authV2 (info.getAuthUrl(), true);
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Object o) {
                                //根据支付宝的response判断是否成功了
                                AuthResult authResult = new AuthResult(mAuthResult, true);
                                // Status "9000" reports success with the auth code under key
                                // authLoginCode, "6001" reports cancel, and any other status
                                // reports a generic error.
                                if (authResult.getResultStatus().equals("9000")) {
                                    HashMap<String, Object> map = new HashMap<>(2);
                                    map.put("authLoginCode", authResult.getAuthCode());
                                    loginCallBack.onComplete(aliPay, map);
                                } else if (authResult.getResultStatus().equals("6001")) { // 取消
                                    loginCallBack.onCancel();
                                } else {
                                    loginCallBack.onError("支付宝未知错误");
                                }
                                // Finishing on every branch closes this screen whatever the
                                // outcome.
                                finish();
                            }
                        };
                        asyncTask.execute();
                    });
        }
    }
}

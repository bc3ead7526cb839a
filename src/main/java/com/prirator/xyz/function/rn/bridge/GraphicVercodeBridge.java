/*
 * Shows a graphic captcha view over the current activity and reports the outcome to JavaScript
 * through a promise. The view is built and given a listener on the calling thread, and is then
 * started on the main looper. Success resolves a map with code "0", the validate token and a
 * captcha id. Cancel resolves code "1" with a cancel message where the token would be. Failure
 * only shows a toast and leaves the promise unsettled.
 */
package com.prirator.xyz.function.rn.bridge;

import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.prirator.xyz.baselibrary.utils.ToastUtil;
import com.prirator.xyz.baselibrary.views.GraphicVerificationCodeView;

public class GraphicVercodeBridge extends ReactContextBaseJavaModule {
    /**
     * One handler on the main looper, created at class load and shared by every instance of this
     * module.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static void runOnMainThread(Runnable runnable) {
        // A zero delay still queues the runnable behind the main thread's current work rather than
        // running it inline, even when called from the main thread.
        mainHandler.postDelayed(runnable, 0);
    }
    public GraphicVercodeBridge(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void showGraphicVerificationCode(Promise promise) {
        // Built with whatever activity React reports as current; unlike the other bridges, there
        // is no fallback to the app-wide activity tracker.
        GraphicVerificationCodeView verificationCodeView = new GraphicVerificationCodeView(getCurrentActivity());
        verificationCodeView.setListener(new GraphicVerificationCodeView.GraphicVerificationCodeListener() {
            @Override
            public void onSuccess(String validate) {
                WritableMap map = Arguments.createMap();
                map.putString("code", "0");
                map.putString("validate", validate);
                map.putString("captchaId", "YOUR_CAPTCHA_ID");
                promise.resolve(map);
            }

            @Override
            public void onFail(String failMessage) {
                // A failure is only shown to the user; the promise stays pending, so JavaScript
                // hears nothing until a later success or cancel settles it.
                ToastUtil.showToast(getCurrentActivity(), "图形验证失败，请重新尝试!");
            }

            @Override
            public void onCancle() {
                WritableMap map = Arguments.createMap();
                map.putString("code", "1");
                // On cancel the validate field carries a message instead of a token, so callers
                // must check code before using validate.
                map.putString("validate", "用户取消操作");
                promise.resolve(map);
            }
        });
            // React methods arrive on the native-modules thread, so starting the view's
            // verification is handed to the main looper, where UI work has to run.
            runOnMainThread(() -> {
            verificationCodeView.startVerfication();
        });



    }

    @Override
    public String getName() {
        return "GraphicVercodeBridge";
    }

}

/*
 * Stand-in for the NetEase one-click login SDK (com.netease.nis.quicklogin), which no registry
 * serves. One-click login needs a carrier network and the vendor's service, so this stand-in
 * answers every prefetch and every login with an error (on the main thread, as a later callback);
 * callers then fall back to their SMS-code login.
 */
package com.netease.nis.quicklogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

public class QuickLogin {

    public static final String UNAVAILABLE = "one-click login is not available";

    private static final QuickLogin INSTANCE = new QuickLogin();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private QuickLogin() {
    }

    public static QuickLogin getInstance() {
        return INSTANCE;
    }

    public void setDebugMode(boolean debug) {
    }

    public void init(Context context, String businessId) {
    }

    public void setUnifyUiConfig(UnifyUiConfig config) {
    }

    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        handler.post(() -> listener.onGetMobileNumberError("", UNAVAILABLE));
    }

    public void onePass(QuickLoginTokenListener listener) {
        handler.post(() -> listener.onGetTokenError("", UNAVAILABLE));
    }

    /**
     * Closes the one-click login screen; the stand-in never opens one.
     */
    public void quitActivity() {
    }
}

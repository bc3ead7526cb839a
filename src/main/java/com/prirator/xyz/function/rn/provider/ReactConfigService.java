/*
 * Stores and reads the React Native development server host under one key in the default shared
 * preferences. Both methods first call checkNull, which caches the preferences object from the
 * first context passed in; later calls reuse it and ignore their own context.
 */
package com.prirator.xyz.function.rn.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.prirator.xyz.baselibrary.common.XyzLogger;
import com.prirator.xyz.baselibrary.provideServices.IReactConfigService;

public class ReactConfigService implements IReactConfigService {

    private static final String TAG = "ReactConfigService";

    private static final String KEY_DEBUG_HTTP_HOST = "debug_http_host";

    private SharedPreferences defaultSharedPreferences;

    @Override
    public String getRnCodeHost(Context context) {
        checkNull(context);
        XyzLogger.d(TAG,"getRnCodeHost: "+context.getPackageName());
        String httpHost = defaultSharedPreferences.getString(KEY_DEBUG_HTTP_HOST, "localhost:8081");
        // A stored ":" or an empty string falls back to localhost:8081, the same value returned
        // when the key is absent.
        if (":".equals(httpHost) || "".equals(httpHost)) {
            return "localhost:8081";
        }
        return httpHost;
    }

    private void checkNull(Context context) {
        if (defaultSharedPreferences == null) {
            defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
    }

    @Override
    public void setRnCodeHost(Context context, String host) {
        checkNull(context);
        defaultSharedPreferences.edit().putString(KEY_DEBUG_HTTP_HOST, host).apply();
    }
}

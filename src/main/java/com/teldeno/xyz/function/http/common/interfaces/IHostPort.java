/*
 * Host and port source. getRealHost leaves the port out when it is empty or "80"; otherwise port
 * 8080, for example, gives host + ":8080".
 */
package com.teldeno.xyz.function.http.common.interfaces;

import android.text.TextUtils;

public abstract class IHostPort {
    public abstract String getHost();
    public abstract String getPort();

    public String getRealHost() {
        if (TextUtils.isEmpty(getPort()) || "80".equals(getPort())) return getHost();
        return getHost() + ":" + getPort();
    }
}

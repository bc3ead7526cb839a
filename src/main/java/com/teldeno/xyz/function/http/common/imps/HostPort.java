/*
 * Production endpoint; because its port is "80", getRealHost returns the host string alone,
 * without a port.
 */
package com.teldeno.xyz.function.http.common.imps;

import com.teldeno.xyz.function.http.common.interfaces.IHostPort;

/**
 * 正式服
 */
public class HostPort extends IHostPort {
    @Override
    public String getHost() {
        return "https://app.example";
    }

    @Override
    public String getPort() {
        return "80";
    }
}

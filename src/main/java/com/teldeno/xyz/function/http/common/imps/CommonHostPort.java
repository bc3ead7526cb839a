/*
 * Holds a host and a port, both as strings, fixed at construction and returned unchanged as this
 * IHostPort's answers.
 */
package com.teldeno.xyz.function.http.common.imps;

import com.teldeno.xyz.function.http.common.interfaces.IHostPort;

/**
 * 设置的服务器地址
 */
public class CommonHostPort extends IHostPort {
    private final String host;
    private final String port;

    public CommonHostPort(String host, String port) {
        this.host = host;
        this.port = port;
    }

    @Override
    public String getHost() {
        return host;
    }

    @Override
    public String getPort() {
        return port;
    }
}

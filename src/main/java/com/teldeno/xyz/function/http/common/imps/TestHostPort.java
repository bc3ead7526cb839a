/*
 * Test-server endpoint; getRealHost appends port "8080", giving host:8080 with no scheme prefix.
 */
package com.teldeno.xyz.function.http.common.imps;

import com.teldeno.xyz.function.http.common.interfaces.IHostPort;

/**
 * 测试服
 */
public class TestHostPort extends IHostPort {
    @Override
    public String getHost() {
        return "192.168.27.223";
    }

    @Override
    public String getPort() {
        return "8080";
    }
}

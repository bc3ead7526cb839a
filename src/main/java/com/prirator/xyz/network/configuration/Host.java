/*
 * Defines base addresses as compile-time String constants, so changing one means recompiling its
 * callers. They cover private 192.168 hosts on port 8080, the production app host and web hosts.
 * Api passes nodeOfficial to the baseandroid runHost to build host1, and Host.https is distinct
 * from Api.https.
 */
package com.prirator.xyz.network.configuration;

public class Host {
    /**
     * 稳定环境
     */
    public static final String NODE223 = "http://192.168.27.223:8080";//引擎端ip
    /**
     * node环境
     */
    public static final String NODE194 = "http://192.168.27.194:8080";
    public static final String nodeOfficial = "https://app.insure.example";//生产服务
    public static final String NODE76 = "http://192.168.27.76:8080";//valueChoice

    public static final String official = "http://www.insure.example";
    public static final String NODE204 = "http://192.168.27.204:8080";

    public static final String img_picasso_official = "http://www.insure.example";
    public static final String mobservice = "http://s.wfeature.com";
    public static final String lxxHost = "http://api.lvxingx.com";
    public static final String https = "https://www.insure.example";


}

/*
 * Defines uid, sid, appsecret and version as compile-time constants that get inlined into using
 * classes.
 */
package com.prirator.xyz.network.configuration;

/**
 * 业务线对应的code码
 */
public class Code {
    //   uid,sid,appsecret,v
    public static final String uid = "YOUR_UID";
    public static final String sid = "API_APP_AND";
    public static final String appsecret = "YOUR_APP_SECRET";
    public static final String v = "2.0.0";
}

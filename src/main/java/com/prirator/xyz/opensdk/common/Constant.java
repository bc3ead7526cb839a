/*
 * Holds the app IDs for WeChat, a WeChat mini program, Weibo and QQ, plus a Weibo redirect URL, as
 * compile-time string constants.
 */
package com.prirator.xyz.opensdk.common;

public class Constant {

    public static final String WEIBO_REDIRECT_URL = "https://m.shop.example";

    /** 微信 APPID */
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    public static final String WECHAT_MINI_PROGRAM_ID = "YOUR_WECHAT_MINI_PROGRAM_ID";

    /** 新浪 */
    public static final String WEIBO_APP_ID = "YOUR_WEIBO_APP_ID";

    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
}

/*
 * Holds the relative path of the share-URL endpoint as a string constant.
 */
package com.prirator.xyz.opensdk.share.net;

public class API {

    public final static String SHARE_URL = "/api/user/shareUrl/get";
}

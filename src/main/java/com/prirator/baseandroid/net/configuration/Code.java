/*
 * Public constant strings v, appsecret, sid and uid; neither Api nor Host reads them.
 */
package com.prirator.baseandroid.net.configuration;

public class Code {
  public static final String v = "1.0.1";
  public static final String appsecret = "YOUR_APP_SECRET";
  public static final String sid = "API_APP_AND";
  public static final String uid = "YOUR_APP_UID";

}

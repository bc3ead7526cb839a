/*
 * Holds fixed server base addresses for several environments plus one process-wide override.
 * runHost returns the override when one is set and otherwise the address passed in, so a single
 * override redirects every caller.
 */
package com.prirator.baseandroid.net.configuration;

public class Host {
  
  
  /**正式*/
  public static final String official="http://www.insureapp.example";
  
  /**正式-图片*/
  public static final String img_picasso_official="http://www.insureapp.example";
  
  /**测试*/
  public static final String test="http://192.168.16.254:7036";
  
  /**预发*/
  public static final String p="http://p.insureapp.example";
  
  /**测试*/
  public static final String test2="http://192.168.27.161:85";
  
  /**预发-图片*/
  public static final String img_picasso_p="http://p.insureapp.example";

  /**测试-图片*/
  public static final String img_picasso_test2="http://192.168.27.150:8082";
  
  /**移动服务-正式*/
  public static final String mobservice="http://s.mobileapi.example";
  /**移动服务-测试*/
  public static final String test3="http://192.168.27.129:81";
  
  /**测试接口**/
  public static final String test4_huaxiachangqingshu="http://192.168.51.31:8093";
  
  /**运行时的接口主机，应用启动时由设置给出；为null时用写定的地址。须在Api首次使用之前设置*/
  private static String runHost;

  public static void setRunHost(String host) {
    runHost = host;
  }

  /**
   * Example: with no override, runHost(official) returns official; after setRunHost(test2), every
   * caller gets test2 whatever fixed host it passes.
   */
  public static String runHost(String fixedHost) {
    return runHost == null ? fixedHost : runHost;
  }

}

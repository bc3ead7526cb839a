package com.prirator.xyz;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.prirator.xyz";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 5352199;
  public static final String VERSION_NAME = "5.35.21";
  public static final String CONFIG_FILE = "app-publish.conf";
  public static final String SDK_FILE = "mt-sdk-publish.conf";
  public static final String LOCALE = "zh_cn";
}

package com.raldelia.driver;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.raldelia.driver";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "driver";
  public static final int VERSION_CODE = 426;
  public static final String VERSION_NAME = "4.2.6";
  public static final String API_URL = "https://api.prod.example";
  public static final String APP_MODE = "Release";
  public static final String H5_URL = " https://wh5.prod.example";
  public static final String TCP_HOST = "socket.prod.example";
  public static final int TCP_PORT = 50002;
  public static final String VER_NAME = "正式版";
  public static final String WX_APPID = "WX_APPID_PLACEHOLDER";
}

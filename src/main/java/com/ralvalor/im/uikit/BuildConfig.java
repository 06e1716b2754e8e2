package com.ralvalor.im.uikit;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.ralvalor.im.uikit";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 20181122;
  public static final String VERSION_NAME = "1.12.5.20181122";
  public static final boolean LOGABLE = true;
}

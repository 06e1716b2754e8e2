package com.ralvalor.im.uikit;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.ralvalor.im.uikit";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 20180803;
  public static final String VERSION_NAME = "1.11.1.20180803";
  public static final boolean LOGABLE = true;
}

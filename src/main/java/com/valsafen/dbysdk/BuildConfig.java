package com.valsafen.dbysdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.valsafen.dbysdk";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 20045;
  public static final String VERSION_NAME = "2.4.5";
  // Field from default config.
  public static final boolean ISDEBUG = true;
}

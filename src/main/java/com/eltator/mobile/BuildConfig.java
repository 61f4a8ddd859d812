package com.eltator.mobile;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.alitamu2.qhzl";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "xureixin";
  public static final int VERSION_CODE = 146;
  public static final String VERSION_NAME = "1.0.0";
}

package com.drarono.autoownershome;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.drarono.autoownershome";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "c1";
  public static final int VERSION_CODE = 18;
  public static final String VERSION_NAME = "";
}

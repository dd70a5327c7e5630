package com.alnonix.athkar_muslim;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.alnonix.athkar_muslim";
  public static final String BUILD_TYPE = "release";
  // Field from default config.
  public static final int VERSION_CODE = 13;
  // Field from default config.
  public static final String VERSION_NAME = "2.2";
}

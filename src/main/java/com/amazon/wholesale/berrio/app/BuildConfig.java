package com.amazon.wholesale.berrio.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "in.amazonbusiness.berrio.android.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 161484315;
  public static final String VERSION_NAME = "3.1.0";
  // Fields from default config.
  public static final boolean IS_DEVO_BUILD = Boolean.parseBoolean("false");
  public static final boolean IS_GAMMA_BUILD = Boolean.parseBoolean("false");
  public static final boolean IS_PROD_BUILD = Boolean.parseBoolean("true");
}

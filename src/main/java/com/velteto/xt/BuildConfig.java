package com.velteto.xt;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.velteto.xt.develop";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "toProduct";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "Product1.2";
}
